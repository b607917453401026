// Stand-in for com.tuyenmonkey's AutoFillEditText, which no registry here serves: a text field that offers
// the suggestions given to addSuggestions as the user types.
package com.tuyenmonkey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class AutoFillEditText extends AutoCompleteTextView {

    private final ArrayAdapter<String> suggestions;

    public AutoFillEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        suggestions = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        setAdapter(suggestions);
        setThreshold(1);
    }

    public void addSuggestions(List<String> items) {
        suggestions.addAll(items);
    }
}
