/*
 * Builds the back-image instruction screen in code without a layout file. It is a vertical column
 * holding the drawn rear check and, beneath it, one line of instruction text.
 */
package app.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.views.RearCheckView;

/**
 * Instructions for taking the back image: a drawn check with the instruction text under it.
 */
public class BackInstructionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the check take all the space the text leaves, while the
        // text keeps its natural height.
        root.addView(new RearCheckView(getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView text = new TextView(getContext());
        text.setText(R.string.rdc_back_instructions_tooltip_message);
        root.addView(text);
        return root;
    }
}
