/*
 * Looks up places by name while the user types: each non-empty edit starts an asynchronous geocode
 * query, and its callback refills the list and the matching points only if the text still equals
 * the query. Picking a row writes the address and its coordinates into static fields of
 * NewMainActivity and GaoDeMainFragment and closes the screen. Voice input fills the text box,
 * which runs the same search through the text watcher.
 */
package com.solrelin.cxinwalk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bean.MapSearchResultItem;

import java.util.ArrayList;
import java.util.List;

//目的地搜索：输入地点，点选结果后返回地图开始导航
public class MapSearchActivity extends AppCompatActivity implements TextWatcher, AdapterView.OnItemClickListener {
    @BindView(R.id.open_left_btn)
    ImageView openLeftBtn;
    @BindView(R.id.search_btn)
    EditText searchBtn;
    @BindView(R.id.speak_search_btn)
    ImageView speakSearchBtn;
    @BindView(R.id.listview_result)
    ListView listviewResult;

    private ArrayAdapter<MapSearchResultItem> adapter;
    /**
     * Kept parallel to the adapter: position i in both is the same result, which onItemClick
     * relies on.
     */
    private List<LatLonPoint> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        // getView fills title and detail from the item, reusing convertView when one is given.
        adapter = new ArrayAdapter<MapSearchResultItem>(this, R.layout.map_search_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.map_search_item, parent, false);
                ((TextView) view.findViewById(R.id.map_search_item_title)).setText(getItem(position).getAddress_title());
                ((TextView) view.findViewById(R.id.map_search_item_detail)).setText(getItem(position).getAddress_detail());
                return view;
            }
        };
        listviewResult.setAdapter(adapter);
        listviewResult.setOnItemClickListener(this);
        searchBtn.addTextChangedListener(this);
    }

    private void search(final String name) {
        // A new GeocodeSearch per query, so several queries can be in flight at once.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                //只显示最新输入的结果
                if (!name.equals(searchBtn.getText().toString().trim())) {
                    return;
                }
                // Both lists are cleared even when the search failed, leaving an empty list.
                adapter.clear();
                points.clear();
                if (i == 1000) {
                    for (GeocodeAddress address : geocodeResult.getGeocodeAddressList()) {
                        // The formatted address fills both the title and the search address; the
                        // city becomes the detail line.
                        adapter.add(new MapSearchResultItem(address.getFormatAddress(), address.getCity(), null, address.getFormatAddress()));
                        points.add(address.getLatLonPoint());
                    }
                }
            }
        });
        // Runs asynchronously; the result arrives in onGeocodeSearched above.
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(name, ""));
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        // Empty or whitespace-only text starts no search and leaves the previous results shown.
        if (name.length() > 0) {
            search(name);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice reaches the map through these static fields, not through an activity result.
        NewMainActivity.search_result_address = adapter.getItem(position).getSearch_address();
        GaoDeMainFragment.mEndPoint = points.get(position);
        finish();
    }

    @OnClick({R.id.open_left_btn, R.id.speak_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_left_btn:
                finish();
                break;
            case R.id.speak_search_btn:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    // Request code 0 matches the check in onActivityResult.
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    // When no speech recogniser can handle the intent, a hint is shown instead.
                    Toast.makeText(this, R.string.map_voice_hint_text, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                // Setting the text fires afterTextChanged, which searches for the first recognised
                // phrase.
                searchBtn.setText(matches.get(0));
            }
        }
    }
}
