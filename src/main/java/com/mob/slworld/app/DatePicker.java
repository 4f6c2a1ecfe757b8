package com.mob.slworld.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date dialog for a report date field: opens at the field's yyyy/MM/dd date (today when it holds
 * none) and writes the chosen date back in the same form.
 */
public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String FORMAT = "yyyy/MM/dd";
    private EditText textField;

    public void setTextField(EditText textField) {
        this.textField = textField;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(FORMAT).parse(textField.getText().toString()));
        } catch (ParseException e) {
            // Not a date yet: the dialog opens at today.
        }
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        textField.setText(new SimpleDateFormat(FORMAT).format(c.getTime()));
    }
}
