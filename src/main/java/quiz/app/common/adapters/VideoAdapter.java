/*
 * Shows a list of YouTube players, one per video id. onCreateViewHolder inflates a player view and
 * registers it with the lifecycle. onBindViewHolder gives the holder its row's id. The holder cues
 * that id as soon as its player is ready, and cues it directly on later binds.
 */
package quiz.app.common.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import in.soltazo.quiznew.R;

/**
 * A YouTube player row per video id. Each player follows the given lifecycle (paused and released
 * with the activity) and cues its row's video once ready.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    /**
     * Stored as given; getItemCount and onBindViewHolder index it directly.
     */
    private final String[] videoIds;
    private final Lifecycle lifecycle;

    public VideoAdapter(String[] videoIds, Lifecycle lifecycle) {
        this.videoIds = videoIds;
        this.lifecycle = lifecycle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        YouTubePlayerView playerView = (YouTubePlayerView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_row, parent, false);
        // Registered once per created view, not per bind, so a recycled row is not observed twice.
        lifecycle.addObserver(playerView);
        return new ViewHolder(playerView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's video changes on every rebind, and the player is reused.
        holder.cueVideo(videoIds[position]);
    }

    @Override
    public int getItemCount() {
        return videoIds.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the player view reports ready.
         */
        private YouTubePlayer player;
        /**
         * Remembers the latest bound id so that a player becoming ready after binding cues the
         * right video.
         */
        private String videoId;

        ViewHolder(YouTubePlayerView playerView) {
            super(playerView);
            playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    player = youTubePlayer;
                    // Cueing loads the video at second 0 without starting playback.
                    player.cueVideo(videoId, 0);
                }
            });
        }

        void cueVideo(String id) {
            videoId = id;
            // Before the player is ready only the id is stored, and onReady cues it later.
            if (player != null) {
                player.cueVideo(id, 0);
            }
        }
    }
}
