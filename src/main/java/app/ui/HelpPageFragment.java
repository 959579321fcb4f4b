package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyletia.arthurl.mobooru.R;

/**
 * A single page of the tutorial.
 */

public final class HelpPageFragment extends Fragment {

    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a "page" argument, as newInstance supplies; otherwise creation throws.
        if(!this.getArguments().containsKey("page")) {
            throw new RuntimeException("Fragment must contain a \"page\" argument!");
        }

        Bundle bundle = this.getArguments();
        this.page = bundle.getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;
        int background;
        // Any page other than 0 or 1, negatives included, gets the third layout.
        switch(this.page) {
            case 0:
                layout = R.layout.help_1;
                background = R.drawable.help_1;
                break;
            case 1:
                layout = R.layout.help_2;
                background = R.drawable.help_2;
                break;
            default:
                layout = R.layout.help_3;
                background = R.drawable.help_3;
        }

        Activity activity;
        FragmentActivity host = this.getActivity();
        if(host == null) {
            activity = null;
        } else {
            activity = host;
        }

        View introLayoutObject = activity.getLayoutInflater().inflate(layout, container, false);
        View backgroundView = introLayoutObject.findViewById(R.id.intro_background);
        // The page number is kept as the view's tag.
        introLayoutObject.setTag(page);
        // White background regardless of which layout was inflated.
        backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));
        View imageView = introLayoutObject.findViewById(R.id.imageView);
        ((ImageView) imageView).setImageResource(background);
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
        HelpPageFragment helpPageFragment = new HelpPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        helpPageFragment.setArguments(arguments);
        return helpPageFragment;
    }
}
