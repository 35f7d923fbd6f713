/*
 * Live station search. Each edit trims the text, queries stations of the current city whose names
 * contain it, and lists the distinct names. Tapping one returns it as the "name" result extra with
 * RESULT_OK.
 */
package com.welsatec.metroxian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.welsatec.metroxian.R;
import com.welsatec.metroxian.base.BaseActivity;
import com.welsatec.metroxian.model.TStation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import config.AppState;

/**
 * 搜索站点
 */
public class SearchActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter and changed in place, so a click position indexes the
     * row that is shown.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EditText etSearch = findViewById(R.id.etSearch);
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("name", names.get(position)));
            finish();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the database query synchronously on every text change.
                search(s.toString().trim());
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    private void search(String keyword) {
        names.clear();
        // An empty keyword, such as input of only spaces, leaves the list cleared and skips the
        // query.
        if (!keyword.isEmpty()) {
            List<TStation> stations = new Select().from(TStation.class)
                    .where("city = ? AND name LIKE ?", AppState.city_zh() + "地铁", "%" + keyword + "%").execute();
            // Stations with the same name collapse to one entry, and the set keeps the query's
            // order.
            Set<String> found = new LinkedHashSet<>();
            for (TStation station : stations) {
                found.add(station.name);
            }
            names.addAll(found);
        }
        adapter.notifyDataSetChanged();
    }
}
