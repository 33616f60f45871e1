package com.welmenix.sursoft.org;

import android.content.Intent;
import android.widget.TextView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

/** What the organisation tests share: an organisation's home page and a picked picture. */
abstract class OrgBase extends ServerTest {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC";

    /** Opens the organisation's home page once its name shows. */
    static OrgDetailActivity detail(String id) {
        OrgDetailActivity a = Robolectric.buildActivity(OrgDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView name = a.findViewById(R.id.tvName);
        waitUntil(() -> name.getText().length() > 0);
        return a;
    }

    /** The image picker's answer: one picked picture file (a 1x1 PNG). */
    static ArrayList<String> picked() throws Exception {
        File png = File.createTempFile("org", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        ArrayList<String> list = new ArrayList<>();
        list.add(png.getPath());
        return list;
    }
}
