/*
 * Downloads a file from a URL into a folder on external storage on a background thread while a
 * progress dialog is shown. Creating the object starts the whole job: onPreExecute shows the
 * dialog, doInBackground fetches the bytes and sets pdfFile, and onPostExecute reads pdfFile to
 * choose between a success dialog with a toast and a failure message. A non-null pdfFile means
 * success. The task reads the outer url, fileName, context and progressDialog fields.
 */
package in.soltazo.quiznew.custom;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import in.soltazo.quiznew.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfDownloader {
    private final String url,fileName;
    private final Context context;
    private ProgressDialog progressDialog;

    public PdfDownloader(Context context, String URL) {
        this.context = context;
        this.url = URL;
        // The name keeps its leading slash, so for .../docs/a.pdf it is "/a.pdf". A URL with no
        // '/' makes lastIndexOf return -1, and substring then throws here, before any task starts.
        this.fileName = URL.substring(URL.lastIndexOf('/'));
        final DownloadTask downloadTask = new DownloadTask();
        Log.e("Download Task",fileName);
        // The task starts from the constructor, so callers only need to construct the object; both
        // dialogs are built from this context, so it must be able to show windows, as an activity
        // can.
        downloadTask.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<Void,Void,Void> {
        /**
         * Both fields stay null until the steps below reach them, and onPostExecute treats a null
         * pdfFile as failure.
         */
        File pdfDirectory = null, pdfFile = null;
        @Override
        protected Void doInBackground(Void... voids) {
            try{
                final URL Url = new URL(url);
                // The connection is wrapped by Firebase Performance so that its network timing is
                // recorded.
                final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(Url.openConnection());
                connection.setRequestMethod("GET");
                connection.connect();

                // A status other than 200 is only logged here, and the work goes on to the storage
                // steps.
                if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    Log.e("Download Task","Server returned HTTP "+connection.getResponseCode()+" "+ connection.getResponseMessage());

                final ExternalStorageChecker externalStorageChecker = new ExternalStorageChecker();
                if(externalStorageChecker.isMounted())
                    pdfDirectory = new File(Environment.getExternalStorageDirectory()+"/Aptitude & LR Quiz - Sample Publisher");
                else {
                    // The toast goes to the main thread; pdfFile stays null, so the download fails.
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context,"Oops!! There is no SD Card.",Toast.LENGTH_SHORT).show());
                    return null;
                }

                // If mkdir does not create the folder, createNewFile below throws an IOException,
                // which the catch turns into a failure.
                if(!pdfDirectory.exists()) {
                    pdfDirectory.mkdir();
                    Log.e("Download Task","Directory Created.");
                }

                    // Even with its leading slash, the name resolves to a file inside
                    // pdfDirectory, because File joins the parent and the child.
                    pdfFile = new File(pdfDirectory, fileName);

                if(!pdfFile.exists()){
                    pdfFile.createNewFile();
                    Log.e("Download Task","File Created");
                }
                // The response is opened first, so an error status leaves an earlier copy alone;
                // FileOutputStream then truncates it, and a repeated download overwrites it.
                try (InputStream inputStream = connection.getInputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(pdfFile)) {

                    // Bytes are copied in chunks of up to 1024 until read returns -1 at the end of
                    // the stream, and only the count read each time is written.
                    byte[] buffer = new byte[1024];
                    int bufferLength;

                    while ((bufferLength = inputStream.read(buffer))!= -1) {
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception leaves pdfFile null, so onPostExecute reports failure, even if the
                // file was already created.
                pdfFile = null;
                Log.e("Download Task","Download Error Exception "+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the background work, so the dialog is up
            // for the whole download. Because it is cancelable, the user can close it while the
            // download keeps running.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Download Process Started!");
            progressDialog.setIcon(R.drawable.download_icon_pink);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if(pdfFile != null) {
                    // On success the progress dialog closes at once, and a themed alert then tells
                    // the user the download finished.
                    progressDialog.dismiss();

                    ContextThemeWrapper dialogContext = new ContextThemeWrapper(context, R.style.Theme_AlertDialog);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(dialogContext);
                    alertDialog.setTitle("PDF Document");
                    alertDialog.setMessage("PDF Downloaded Successfully");
                    alertDialog.setCancelable(true);
                    // The empty listener only gives the alert a button, and pressing it closes the
                    // dialog.
                    alertDialog.setPositiveButton("Okay", (dialog, which) -> {

                    });
                    alertDialog.show();

                    Toast.makeText(context,"Download Success! Please Check your 'Internal Storage' Folder!",Toast.LENGTH_SHORT).show();
                }

                else{
                    // The dialog tells of the failure for 3 seconds, then closes.
                    progressDialog.setMessage("Download Failed");
                    new Handler().postDelayed(() -> progressDialog.dismiss(),3000);
                    Log.e("Download Task","Download Failed");
                }
            } catch (Exception e) {
                // If showing the success dialogs throws, the code falls back to the same delayed
                // failure message.
                e.printStackTrace();
                progressDialog.setMessage("Download Failed");
                new Handler().postDelayed(() -> progressDialog.dismiss(),3000);
                Log.e("Download Task","Download Failed with Exception - "+e.getLocalizedMessage());
            }

            super.onPostExecute(aVoid);
        }
    }
}
