/*
 * Reads the folder once in onCreate, sorts the files by last-modified time, and serves them to a
 * grid through an inner adapter that shares the same array with the tap handler, so grid positions
 * and array indices always match. The tapped file's path reaches ShareNewActivity through the
 * static Glob.shareuri. Files added or removed later show only when the screen is created again.
 */
package com.meldeza.name.accessories.My_Creation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.bumptech.glide.Glide;
import com.meldeza.name.accessories.Share.ShareNewActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the pictures saved under Glob.Edit_Folder_name, newest first; a tap opens ShareNewActivity
 * on one. With none, a message shows instead.
 */
public class MyCreationActivity extends Activity {
    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_activity);
        files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        // listFiles returns null when the folder is missing or unreadable; an empty array keeps
        // the adapter and the empty view working.
        if (files == null) files = new File[0];
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed so that larger, later times come first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        GridView grid = findViewById(R.id.gridCreation);
        // The message view shows whenever the adapter reports zero files.
        grid.setEmptyView(findViewById(R.id.txtNoCreation));
        grid.setAdapter(new CreationAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Glob.shareuri = files[position].getAbsolutePath();
                startActivity(new Intent(MyCreationActivity.this, ShareNewActivity.class));
            }
        });
    }

    class CreationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object getItem(int position) {
            return files[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row layout's root must be an ImageView, since the view is cast to one below;
                // recycled views are reused as they are.
                convertView = LayoutInflater.from(MyCreationActivity.this).inflate(R.layout.list_sticker, parent, false);
            }
            Glide.with(MyCreationActivity.this).load(files[position]).centerCrop().into((ImageView) convertView);
            return convertView;
        }
    }
}
