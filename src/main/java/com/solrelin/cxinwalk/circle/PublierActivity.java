package com.solrelin.cxinwalk.circle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.VolleySingleton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态：文字加相册里选的图片，发到 dynamic/dynamic.php（publishDynamic）
 */
public class PublierActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int PICK_PICTURE = 1;
    private EditText publierText;
    private ImageAdapter imageAdapter;
    /** 选中的图片：uri 为图片的 Uri，isSelected 为 false 的不发布 */
    private ArrayList<ImageModel> images = new ArrayList<>();
    private boolean publishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publier);
        MyApplication.addActivity(this);

        ((ImageView) findViewById(R.id.circle_bar_image)).setImageResource(R.drawable.circle_back_image);
        ((TextView) findViewById(R.id.circle_bar_title)).setText(R.string.publier_title);
        ((TextView) findViewById(R.id.circle_publier_btn)).setText(R.string.publier_btn);
        publierText = (EditText) findViewById(R.id.publier_text);
        GridView publierGrid = (GridView) findViewById(R.id.publier_grid);
        imageAdapter = new ImageAdapter();
        publierGrid.setAdapter(imageAdapter);
        //点一下图片取消/恢复选择
        publierGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                images.get(position).isSelected = !images.get(position).isSelected;
                imageAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.circle_go_back).setOnClickListener(this);
        findViewById(R.id.circle_publier_btn).setOnClickListener(this);
        findViewById(R.id.publier_add_picture).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_go_back:
                finish();
                break;
            case R.id.publier_add_picture:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PICTURE);
                break;
            case R.id.circle_publier_btn:
                String content = publierText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, R.string.btn_send_no_toast, Toast.LENGTH_SHORT).show();
                } else if (!publishing) {
                    publish(content);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            byte[] bytes = read(data.getData());
            if (bytes != null) {
                ImageModel model = new ImageModel();
                model.uri = data.getData().toString();
                model.icon = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                model.isSelected = true;
                images.add(model);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private byte[] read(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.publier_fail_toast, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    //发布：token、content，图片按顺序为 picture0、picture1…（Base64）
    private void publish(String content) {
        final Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.preferences.getString("token", ""));
        map.put("content", content);
        map.put("method", "publishDynamic");
        int k = 0;
        for (ImageModel model : images) {
            byte[] bytes = model.isSelected ? read(Uri.parse(model.uri)) : null;
            if (bytes != null) map.put("picture" + k++, Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        publishing = true;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.MY_BASE_URL + "dynamic/dynamic.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                publishing = false;
                try {
                    if (new JSONObject(s).getString("status").equals("0")) {
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(PublierActivity.this, R.string.publier_fail_toast, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                publishing = false;
                Toast.makeText(PublierActivity.this, R.string.net_toast, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(PublierActivity.this);
                int size = (int) (getResources().getDisplayMetrics().density * 96);
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setImageDrawable(images.get(position).icon);
            //未选中的图片变暗
            imageView.setAlpha(images.get(position).isSelected ? 1f : 0.3f);
            return imageView;
        }
    }
}
