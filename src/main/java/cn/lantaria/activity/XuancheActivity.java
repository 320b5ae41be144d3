/*
 * Vehicle picker of the report screens: lists the fleet the app holds (UtilData.vehicle__map and
 * the monitor's EXData.shebei_map) with a check per vehicle; the confirm button returns result 1
 * with the checked ids as "vhcIds" ("12,13").
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XuancheActivity extends Activity {

    /**
     * Runs parallel to the adapter's names, so list position i is vehicles.get(i). The confirm
     * handler relies on this.
     */
    private final List<Vehicle> vehicles = new ArrayList<Vehicle>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanche);
        // Copies shebei_map first, then putAll lets a UtilData entry with the same key replace the
        // value. LinkedHashMap keeps that key at its first position and adds new keys after it.
        Map<String, Vehicle> fleet = new LinkedHashMap<String, Vehicle>(EXData.shebei_map);
        fleet.putAll(UtilData.vehicle__map);
        List<String> names = new ArrayList<String>();
        for (Vehicle v : fleet.values()) {
            vehicles.add(v);
            names.add(v.getName());
        }
        listView = (ListView) findViewById(R.id.listView);
        // Multiple-choice mode makes the list keep a check per position, which
        // getCheckedItemPositions reads back.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // Walks positions in list order and puts a comma only between entries. Checking
                // rows 1 and 3, with ids 7 and 9, gives "7,9".
                for (int i = 0; i < vehicles.size(); i++) {
                    if (checked.get(i)) {
                        ids.append(ids.length() > 0 ? "," : "").append(vehicles.get(i).getId());
                    }
                }
                // With nothing checked, the result is still 1, with an empty "vhcIds". The back
                // button finishes without setting any result.
                setResult(1, new Intent().putExtra("vhcIds", ids.toString()));
                finish();
            }
        });
    }
}
