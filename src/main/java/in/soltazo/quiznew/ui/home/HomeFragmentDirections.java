/*
 * Builds the navigation actions from the home screen to the easy, normal and hard quizzes. Each
 * factory returns a ToQuiz subclass that carries the chosen level name. They share getArguments,
 * which puts that name under "category", and differ only in the action id they return.
 */
package in.soltazo.quiznew.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import in.soltazo.quiznew.R;

/**
 * The actions of HomeFragment in the navigation graph, written as Safe Args generates them: each
 * opens a quiz with the picked level name in its "category" argument.
 */
public class HomeFragmentDirections {
    /**
     * No instances; only the static factories are used.
     */
    private HomeFragmentDirections() {
    }

    @NonNull
    public static ToEasyQuiz toEasyQuiz(@NonNull String category) {
        return new ToEasyQuiz(category);
    }

    @NonNull
    public static ToNormalQuiz toNormalQuiz(@NonNull String category) {
        return new ToNormalQuiz(category);
    }

    @NonNull
    public static ToHardQuiz toHardQuiz(@NonNull String category) {
        return new ToHardQuiz(category);
    }

    /** An action to a quiz destination with its level name. */
    abstract static class ToQuiz implements NavDirections {
        private final String category;

        ToQuiz(@NonNull String category) {
            // @NonNull is not enforced at run time, so the null is rejected here before it can
            // reach the bundle.
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            this.category = category;
        }

        @NonNull
        public String getCategory() {
            return category;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so the navigation component and callers never
            // share one.
            Bundle bundle = new Bundle();
            bundle.putString("category", category);
            return bundle;
        }
    }

    public static class ToEasyQuiz extends ToQuiz {
        /**
         * Package-private, so outside this package only toEasyQuiz creates one.
         */
        ToEasyQuiz(@NonNull String category) {
            super(category);
        }

        @Override
        public int getActionId() {
            // The only difference from the other quiz actions is this id.
            return R.id.toEasyQuiz;
        }
    }

    public static class ToNormalQuiz extends ToQuiz {
        ToNormalQuiz(@NonNull String category) {
            super(category);
        }

        @Override
        public int getActionId() {
            // Selects the normal quiz action in the graph.
            return R.id.toNormalQuiz;
        }
    }

    public static class ToHardQuiz extends ToQuiz {
        ToHardQuiz(@NonNull String category) {
            super(category);
        }

        @Override
        public int getActionId() {
            // Selects the hard quiz action in the graph.
            return R.id.toHardQuiz;
        }
    }
}
