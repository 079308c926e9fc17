package mix;

import androidx.lifecycle.ViewModel;

/**
 * View model of the solved mix list; SolvedMixRecycler creates it and keeps no state in it yet.
 */
public class SolvedMixViewModel extends ViewModel {
}
