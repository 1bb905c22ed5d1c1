package net.garvedex.numerology.fragments;

import android.support.v4.app.Fragment;

/**
 * Holds no state or view of its own.
 */
public class NumerologyDetailsFragment extends Fragment
{
    public NumerologyDetailsFragment()
    {
    }
}
