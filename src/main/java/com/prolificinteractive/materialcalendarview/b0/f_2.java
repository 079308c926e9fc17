/*
 * Builds display text for a day object from a stored label array: the label at index day.h(), a
 * space, then day.j() as a decimal string.
 */
package com.prolificinteractive.materialcalendarview.b0;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.b_2;

public class f_2 implements g_2
{
    private final CharSequence[] a;

    public f_2(CharSequence[] labels)
    {
        if(labels == null)
        {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // Only a minimum length of 12 is checked. The array is kept by reference, not copied, and
        // an out-of-range day.h() still throws in a().
        if(labels.length < 12)
        {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.a = labels;
    }

    @Override
    public CharSequence a(b_2 day)
    {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(a[day.h()])
                .append(" ")
                .append(String.valueOf(day.j()));
        return spannableStringBuilder;
    }
}
