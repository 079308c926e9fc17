package fa;

import androidx.lifecycle.ViewModel;

/**
 * View model of the formulas list; FormulasRecycler creates it and keeps no state in it yet.
 */
public class FormulasViewModel extends ViewModel {
}
