/*
 * A labelled reading row that shows a name, a value and an optional suffix in parentheses. The row
 * is filled first from XML attributes and later through the three setters. Each setter turns null
 * into an empty string and posts the text change to the owning activity's UI thread, so callers
 * may use the setters from any thread. The view needs an Activity context, because it keeps that
 * activity for those posts.
 */
package com.dortatra.app.modular.dataview.roles.titsensor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.app.R;
import com.dortatra.app.databinding.ViewTitSensorDataCardBinding;

public class TitSensorDataCard extends LinearLayout {

    private ViewTitSensorDataCardBinding binding;
    private Activity activity;

    /**
     * These three fields hold only the values read from XML during construction; the setters
     * change the text views but leave these fields unchanged.
     */
    public String name;
    public String value;
    public String suffix;

    public TitSensorDataCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // A context that is not an Activity, such as an application context, makes this cast throw
        // ClassCastException.
        activity = (Activity) context;

        this.binding = ViewTitSensorDataCardBinding.inflate(LayoutInflater.from(context), this, true);

        if (attrs != null) {
            // The styled attributes are read once and recycled at the end; an attribute missing
            // from the XML comes back null and is skipped, leaving that text view untouched.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitSensorDataCard);

            this.name = ta.getString(R.styleable.TitSensorDataCard_name);
            this.value = ta.getString(R.styleable.TitSensorDataCard_value);
            this.suffix= ta.getString(R.styleable.TitSensorDataCard_suffix);

            if (this.name != null) {
                setName(this.name);
            }

            if (this.value != null) {
                setValue(this.value);
            }

            if (this.suffix != null) {
                setSuffix(this.suffix);
            }

            ta.recycle();
        }
    }

    public void setName(String name) {
        if (name == null) {
            name = "";
        }
        // The parameter may be reassigned above, so an effectively final copy is needed for the
        // lambda to capture.
        String finalName = name;
        activity.runOnUiThread(() -> {
            this.binding.nameTv.setText(finalName);
        });
    }

    public void setValue(String value) {
        if (value == null) {
            value = "";
        }
        String finalValue = value;
        activity.runOnUiThread(() -> {
            this.binding.valueTv.setText(finalValue);
        });
    }

    public void setSuffix(String suffix) {
        if (suffix == null) {
            suffix = "";
        }
        // An empty suffix clears the field instead of showing bare parentheses; any other suffix
        // is wrapped, so "g" is shown as "(g)".
        if("".equals(suffix)) {
            activity.runOnUiThread(() ->
                    this.binding.suffixTv.setText("")
            );
            return;
        }
        String finalSuffix = suffix;
        activity.runOnUiThread(() ->
                this.binding.suffixTv.setText("(" + finalSuffix + ")")
        );
    }

}
