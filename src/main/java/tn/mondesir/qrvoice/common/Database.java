/*
 * Loads the bundled CSV asset once, at construction, into a list of Bundles that each hold a code,
 * a media file path and a title. The first line, the header, is skipped. Lookups by code are
 * answered with a linear search over that list.
 */
package tn.mondesir.qrvoice.common;

import android.content.Context;
import android.os.Bundle;

import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Database {

    List<Bundle> items;

    public Database(Context context) {

        CSVReader reader;

        try {

            InputStream is = context.getAssets().open("databases/database.csv");
            reader = new CSVReaderBuilder(new InputStreamReader(is)).withSkipLines(1).build();

        } catch (IOException e) {
            // If the asset cannot be opened, items is left null.
            return;
        }

        items = new ArrayList<>();

        for (String[] line: reader) {
            Bundle item = new Bundle();
            // Column 5 is the lookup code, columns 3 and 0 are joined into the file path (e.g.
            // "en" and "a.mp3" give "en/a.mp3"), and column 1 is the title.
            item.putString("code", line[5]);
            item.putString("file", line[3] + "/" + line[0]);
            item.putString("title", line[1]);
            items.add(item);
        }
    }

    /**
     * Returns the first row whose code equals the argument, or null when no row matches; a later
     * row with the same code is never returned.
     */
    public Bundle getItem(String code) {
        Bundle found = null;

        for (Bundle item : items)
            if (item.getString("code").equals(code)) {
                found = item;
                break;
            }

        return found;
    }

}
