/*
 * Builds the detail screen for one numerology item from its arguments: a picture, the details and
 * description texts, an optional matrix section, and the action bar title. The matrix text and
 * grid stay hidden unless a grid data string array is passed. When one is passed, each cell
 * becomes a TextView added in array order to a square GridLayout.
 */
package net.garvedex.numerology.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.garvedex.numerology.R;
import net.garvedex.numerology.activities.ActivityMain;

/**
 * Shows one tapped item of the numerology list; the two matrices also show their description and
 * grid.
 */
public class NumerologyDetailsFragment extends Fragment
{
    public static final String ARG_TITLE = "title";
    public static final String ARG_MATRIX_DETAILS = "matrix_details";
    public static final String ARG_MATRIX_GRID_DATA = "matrix_grid_data";
    public static final String ARG_DETAILS = "details";
    public static final String ARG_DESCRIPTION = "description";
    public static final String ARG_PICTURE = "picture";

    public NumerologyDetailsFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_numerology_details, container, false);
        // Arguments are required here; every shown value comes straight from them.
        Bundle args = getArguments();

        // Resolved by name, as NumerologyListAdapter does.
        int resID = getResources().getIdentifier("@drawable/" + args.getString(ARG_PICTURE), null, getActivity().getPackageName());
        ((ImageView) rootView.findViewById(R.id.details_picture)).setImageResource(resID);
        ((TextView) rootView.findViewById(R.id.details_details)).setText(args.getString(ARG_DETAILS));
        ((TextView) rootView.findViewById(R.id.details_description)).setText(args.getString(ARG_DESCRIPTION));

        TextView matrixDetails = rootView.findViewById(R.id.details_matrix_details);
        GridLayout matrixGrid = rootView.findViewById(R.id.details_matrix_grid);
        // The array is null when the key is absent, which selects the branch that hides both
        // matrix views.
        String[] gridData = args.getStringArray(ARG_MATRIX_GRID_DATA);
        if (gridData == null)
        {
            matrixDetails.setVisibility(View.GONE);
            matrixGrid.setVisibility(View.GONE);
        }
        else
        {
            matrixDetails.setText(args.getString(ARG_MATRIX_DETAILS));
            // 9 cells make a 3 by 3 grid (Pythagoras), filled down the columns, 16 a 4 by 4 one
            // (Aleksandrov), filled along the rows.
            int size = (int) Math.sqrt(gridData.length);
            // Rows and columns both equal the truncated square root, so the grid is square.
            matrixGrid.setColumnCount(size);
            matrixGrid.setRowCount(size);
            // GridLayout fills along rows by default, so only the 3 by 3 grid needs its
            // orientation changed.
            if (size == 3)
                matrixGrid.setOrientation(GridLayout.VERTICAL);
            for (String cell : gridData)
            {
                TextView cellView = new TextView(getActivity());
                cellView.setText(cell);
                // Each cell is at least as wide as the platform app icon, so columns of short
                // values line up.
                cellView.setMinWidth(getResources().getDimensionPixelSize(android.R.dimen.app_icon_size));
                // Padding is given in raw pixels, not density-independent units.
                cellView.setPadding(8, 8, 8, 8);
                matrixGrid.addView(cellView);
            }
        }

        ((ActivityMain) getActivity()).getSupportActionBar().setTitle(args.getString(ARG_TITLE));
        ((ActivityMain) getActivity()).getSupportActionBar().setSubtitle(null);

        // The title comes from the arguments and any subtitle left by the list screen is cleared.
        return rootView;
    }
}
