/*
 * Main calculator screen: a tap on calculate reads the six input fields, records each in Values as
 * a number or as unknown, runs Calculate, and then shows each known quantity rounded with its
 * unit. It also toasts about missing, invalid or contradictory values. The options menu clears all
 * inputs, opens the about screen, starts a feedback email chooser or closes the activity. Values
 * keeps its data in static fields, so results are shared by every instance of this activity and
 * last as long as the process does.
 */
package com.allevel.kinematiculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MainActivity extends AppCompatActivity {

    /**
     * This order fixes the indices used by storeValue's cases 0–5 and matches outputId in
     * displayResult.
     */
    private static final int [] inputId = {R.id.xi_in, R.id.xf_in, R.id.vi_in, R.id.vf_in, R.id.a_in, R.id.t_in};

    /**
     * Only passed to Calculate, which does not read it; the data lives in the static fields of
     * Values.
     */
    private static Values values = new Values();
    /**
     * Filled by calculateButton and clearValues through findViewById before use, not in onCreate.
     */
    private EditText[] editTextInput = new EditText[inputId.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // These are independent ifs rather than else-if; at most one id matches, and super is
        // called for every item, handled or not.
        if (id == R.id.clear_button) {
            clearValues();
            Toast.makeText(this, "Cleared", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.action_about) {
            Intent aboutPage = new Intent(this, aboutPage.class);
            startActivity(aboutPage);
        }

        if (id == R.id.send_feedback) { // Opens an email chooser with the feedback address and subject filled in
            Uri emailuri = Uri.parse("mailto:feedback@app.example");
            Intent i = new Intent(Intent.ACTION_SEND, emailuri);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Kinema Feedback");
            i.setType("message/rfc822");
            startActivity(Intent.createChooser(i, "Send Email"));
        }

        if (id == R.id.action_exit) {
            // finish closes this activity only; Values keeps its static data.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void calculateButton(View view) {
        // Index i follows inputId, which is the case number storeValue expects.
        for (int i = 0; i < inputId.length; i++){
             editTextInput[i] = findViewById(inputId[i]);
            setValues( editTextInput[i], i);
        }
        // Calculate does its work in the constructor; the object is then dropped.
        new Calculate(values);
        displayResult();

        // The first group is implied by the rest, so this toasts whenever any quantity is still
        // unknown after Calculate.
        if  ((!Values.hasXI && !Values.hasXF && !Values.hasVI && !Values.hasVF && !Values.hasA && !Values.hasT) || !Values.hasXI || !Values.hasXF || !Values.hasVI || !Values.hasVF || !Values.hasA || !Values.hasT) {
            Toast.makeText(this, "Enter all known values. Leave the field blank if unknown",
                    Toast.LENGTH_SHORT).show();
        }

        // NaN comes from unparsable input or from Calculate, such as a square root of a negative
        // number or 0/0.
        if (Double.isNaN(Values.getXIValue()) || Double.isNaN(Values.getXFValue()) || Double.isNaN(Values.getVIValue())
                || Double.isNaN(Values.getVFValue()) || Double.isNaN(Values.getAValue()) || Double.isNaN(Values.getTValue())) {
            Toast.makeText(this, "Invalid input. Check your values again.", Toast.LENGTH_SHORT).show();
        }

    }

    private void setValues(EditText editTextIn, int valueType) {
        // A blank field is stored as 0.0 and marked unknown.
        if (editTextIn.getText().toString() != null && !editTextIn.getText().toString().isEmpty())
            storeValue(toDouble(editTextIn), valueType, true);
        else
            storeValue(0.0, valueType, false);
    }

    /**
     * The flag is assigned after the setter because every setter sets it to true; without that,
     * blank input would count as a known 0.0.
     */
    private void storeValue(Double valueAmount, int valueType, boolean setHas) {
        switch (valueType) {
            case 0:
                Values.setXIValue(valueAmount);
                Values.hasXI = setHas;
                break;
            case 1:
                Values.setXFValue(valueAmount);
                Values.hasXF = setHas;
                break;
            case 2:
                Values.setVIValue(valueAmount);
                Values.hasVI = setHas;
                break;
            case 3:
                Values.setVFValue(valueAmount);
                Values.hasVF = setHas;
                break;
            case 4:
                Values.setAValue(valueAmount);
                Values.hasA = setHas;
                break;
            case 5:
                Values.setTValue(valueAmount);
                Values.hasT = setHas;
                break;
        }
    }

    private void clearValues() {
        for (int i = 0; i < inputId.length; i++){
            // Resets each quantity to an unknown 0.0 and empties its field, so the display that
            // follows shows every output as unknown and none of the warnings fire.
            storeValue(0.0, i, false);
            editTextInput[i] = findViewById(inputId[i]);
            editTextInput[i].setText("");
        }
        displayResult();
    }

    /**
     * setValues only passes non-empty text here. Text that is not a number, such as "-" or ".",
     * reads as NaN, which calculateButton reports as invalid input.
     */
    private Double toDouble(EditText editText){
        String text = editText.getText().toString();
        try {
            // Double.parseDouble also accepts forms such as 1e3; anything it rejects throws
            // NumberFormatException and becomes NaN.
            return !text.isEmpty() && text != null ? Double.parseDouble(text) : -11.1111;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private void displayResult() {
        // Same order as inputId, so index l names the same quantity in every array here.
        final int[] outputId = {R.id.xi_out, R.id.xf_out, R.id.vi_out, R.id.vf_out, R.id.a_out, R.id.t_out};

        boolean hasValue[] = {Values.hasXI, Values.hasXF, Values.hasVI, Values.hasVF, Values.hasA, Values.hasT};
        Double value[] = {Values.getXIValue(), Values.getXFValue(), Values.getVIValue(), Values.getVFValue(), Values.getAValue(), Values.getTValue()};
        TextView[] textViewOutput = new TextView[inputId.length];

        String[] units = {getResources().getString(R.string.xIUnit), getString(R.string.xFUnit),
                            getString(R.string.vIUnit), getString(R.string.vFUnit), getString(R.string.aUnit), getString(R.string.tUnit)};
        for (int l = 0; l < outputId.length; l++) {
            textViewOutput[l] = findViewById(outputId[l]);
            // Unknown, NaN and infinite values all show the unknown text.
            if (hasValue[l] && !Double.isNaN(value[l]) && !Double.isInfinite(value[l])) {
                // Double.toString keeps the short decimal form, so 1/3 becomes 0.3333333333333333,
                // which rounds HALF_UP at scale 5 to 0.33333. doubleValue drops trailing zeros, so
                // 2.5 shows as 2.5 and not 2.50000.
                BigDecimal roundResult = new BigDecimal(Double.toString(value[l]));
                roundResult = roundResult.setScale(5, RoundingMode.HALF_UP);
                String result = roundResult.doubleValue() + " " +units[l];
                textViewOutput[l].setText(result);
            } else textViewOutput[l].setText(R.string.unknown);
        }
        // These warnings compare known values only. A field left blank holds 0.0 here.
        if (Values.hasXI && Values.hasXF && Values.hasA && Values.getXIValue() > Values.getXFValue() && Values.getAValue() > 0) {
            Toast.makeText(this, "The acceleration cannot be positive if the position is decreasing", Toast.LENGTH_LONG).show();
        }
        // && binds tighter than ||, so each velocity counts only if its own flag is set.
        if (Values.hasXI && Values.hasXF && Values.getXIValue() > Values.getXFValue() && (Values.hasVF && Values.getVFValue() > 0 || Values.hasVI && Values.getVIValue() > 0)) {
            Toast.makeText(this, "The velocity cannot be positive if the position is decreasing", Toast.LENGTH_LONG).show();
        }
        if (Values.hasXI && Values.hasXF && Values.getXIValue() < Values.getXFValue() && (Values.hasVF && Values.getVFValue() < 0 || Values.hasVI && Values.getVIValue() < 0)) {
            Toast.makeText(this, "The velocity cannot be negative if the position is increasing", Toast.LENGTH_LONG).show();
        }
        // With all three known, a positive acceleration while the velocity drops is flagged; the
        // next check is the mirror case.
        if (Values.hasVI && Values.hasVF && Values.hasA && Values.getVIValue() > Values.getVFValue() && Values.getAValue() > 0) {
            Toast.makeText(this, "The acceleration cannot be positive if the initial velocity is greater than the final velocity", Toast.LENGTH_LONG).show();
        }
        if (Values.hasVI && Values.hasVF && Values.hasA && Values.getVIValue() < Values.getVFValue() && Values.getAValue() < 0) {
            Toast.makeText(this, "The acceleration cannot be negative if the initial velocity is less than the final velocity", Toast.LENGTH_LONG).show();
        }
    }
}
