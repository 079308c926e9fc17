package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of the home screen; HomeFragment creates it and keeps no state in it yet.
 */
public class HomeViewModel extends ViewModel {
}
