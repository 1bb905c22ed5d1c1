/*
 * Shows a date picker dialog opened on a given day, month and year, and hands the picked date back
 * to a Listener as a Calendar. createNewInstance stores the starting date in fragment arguments.
 * The listener is set separately with setListener and is kept only in a field.
 */
package net.garvedex.numerology.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

import net.garvedex.numerology.R;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    private int day;
    private int month;
    private int year;

    private Listener mListener;

    interface Listener { void returnData(Calendar data); }

    /**
     * Keeping the values in arguments lets onCreateDialog read them again after the fragment is
     * recreated.
     */
    public static DatePickerFragment createNewInstance(int day, int month, int year)
    {
        DatePickerFragment f = new DatePickerFragment();

        Bundle args = new Bundle();
        args.putInt("day", day);
        args.putInt("month", month);
        args.putInt("year", year);

        f.setArguments(args);

        return f;
    }

    public void setListener(Listener listener)
    {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        day = getArguments().getInt("day");
        month = getArguments().getInt("month");
        year = getArguments().getInt("year");

        // Calendar and DatePickerDialog both use zero-based months, so the month passes through
        // unchanged.
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DatePicker, this, year, month, day);

        dpd.setTitle(getResources().getString(R.string.add_user_birthday_hint));

        return dpd;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);

        // A recreated dialog has no listener, because only setListener sets it.
        if (mListener != null)
        {
            mListener.returnData(c);
        }

        dismiss();
    }
}
