package examples;

import androidx.lifecycle.ViewModel;

/**
 * View model of the solved examples list; SolvedExamplesRecycler creates it and keeps no state in it yet.
 */
public class ExamplesViewModel extends ViewModel {
}
