package net.garvedex.numerology.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.Map;

/**
 * Suggests rows of NumerologyDbHelper.getAllUserGenderImageAndNames(); a picked row puts its "name"
 * into the field.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView
{
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem)
    {
        // Without this the field would get the map's toString. Each suggestion must be a Map with
        // a "name" key, or the cast fails.
        return ((Map<String, String>) selectedItem).get("name");
    }
}
