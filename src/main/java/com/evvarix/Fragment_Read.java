/*
 * Shows a fixed devotional text in two TextViews, one in Devanagari script and one in Latin
 * letters, both drawn in a font loaded from the app assets. It keeps no state between views: each
 * call to onCreateView inflates a fresh layout and fills it from the two string fields.
 */
package com.evvarix;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratia.shreeswamisamarth.R;

public class Fragment_Read extends Fragment {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Shown in TV2. The concatenated pieces are joined at compile time into one constant string,
     * so breaking the text across lines adds no runtime cost.
     */
    String english="Jay jay sadguru Swami Samartha aarti karu guruvarya re l Agaadh mahima tav charnancha varnaya mati de ya re ll Dhru" +
            ".ll Akkalkoti vaas karuniya daveli aghatit charcha re l Leelapashe badh karuniya,todile bhavbhaya re ll 1 ll Yavane pushile " +
            "swami kahan hai l Akkalkoti paha re l Samadhisukh te bhovuni bole,dhannya swamivarya re ll 2 ll Jaansi maniche sarvasamartha " +
            "vinvu kiti bhavhara re l Ituke deyi deendayala nach tav pad antara re ll";
    String marathi="जय जय सदगुरू स्वामी समर्था आरती करूं गुरुवर्या रे l अगाध महिमा तव चरणांचा वर्णाया मति दे या रे ll धृ.ll अक्कलकोटी वास करूनिया दाविली अघटित " +
            "चर्चा रे l लीलापाशे बद्ध करुनिया,तोडिले भवभया रे ll १ ll यवने पुशिले स्वामि कहाँ है l अक्कलकोटी पहा रे l समाधिसुख ते भोगुनि बोले, धन्य स्वामिवर्या रे ll २ " +
            "ll जाणसि मनिचे सर्वसमर्था विनवु किती भवहरा रे l इतुके देई दीनदयाळा नच तव पद अंतरा रे ll ३ ll";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_read, null);
        TextView TV1=rootView.findViewById(R.id.TV1);
        TextView TV2=rootView.findViewById(R.id.TV2);
        TV1.setText(marathi);
        TV2.setText(english);
        // The Typeface is built from the asset again each time a view is created. getActivity() is
        // usable here because onCreateView runs while the fragment is attached. Both TextViews
        // share the one Typeface object.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/gothic.ttf");
        TV1.setTypeface(font);
        TV2.setTypeface(font);


        return rootView;
    }

}
