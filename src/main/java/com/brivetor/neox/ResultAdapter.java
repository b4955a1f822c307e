package com.brivetor.neox;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Lists the server's answers to the activation code, one message a row. */
public class ResultAdapter extends ArrayAdapter<AuthResult> {
    public ResultAdapter(Context context, int resource, ArrayList<AuthResult> results) {
        super(context, resource, results);
    }
}
