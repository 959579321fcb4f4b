/*
 * One tutorial page whose layout and image are chosen by the integer "page" argument. newInstance
 * stores that argument, and onCreate reads it into the page field, failing if it is absent.
 * onCreateView then inflates the matching layout, gives it a white background and sets the page
 * image.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cyletia.arthurl.mobooru.R;

/**
 * A single page of the tutorial.
 */

public final class HelpPageFragment extends Fragment {

    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments having been set, as newInstance does.
        if(!this.getArguments().containsKey("page")) {
            throw new RuntimeException("Fragment must contain a \"page\" argument!");
        }

        this.page = this.getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;
        int image;
        // Pages 0 and 1 have their own resources; any other value, including 2 or a negative
        // number, uses the third page's layout and image.
        switch(this.page) {
            case 0:
                layout = R.layout.help_1;
                image = R.drawable.help_1;
                break;
            case 1:
                layout = R.layout.help_2;
                image = R.drawable.help_2;
                break;
            default:
                layout = R.layout.help_3;
                image = R.drawable.help_3;
        }

        // The attachToRoot flag is false, so the pager rather than the inflater adds the view to
        // container.
        View introLayoutObject = this.getActivity().getLayoutInflater().inflate(layout, container, false);
        View backgroundView = introLayoutObject.findViewById(R.id.intro_background);
        // Tags the root view with the page number, boxed as an Integer.
        introLayoutObject.setTag(page);
        backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView imageView = introLayoutObject.findViewById(R.id.imageView);
        imageView.setImageResource(image);
        return introLayoutObject;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores the "page" argument that onCreate() requires.
     */
    public static HelpPageFragment newInstance(int page) {
        // The arguments bundle is kept by the fragment system when the fragment is recreated, so
        // onCreate can read the page again.
        HelpPageFragment helpPageFragment = new HelpPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        helpPageFragment.setArguments(arguments);
        return helpPageFragment;
    }
}
