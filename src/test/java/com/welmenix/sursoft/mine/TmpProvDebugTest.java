package com.welmenix.sursoft.mine;
import android.content.pm.*;
import org.junit.Test;
public class TmpProvDebugTest extends MineTest {
    @Test public void t() throws Exception {
        ProviderInfo pi = app.getPackageManager().resolveContentProvider("com.welmenix.sursoft.provider", PackageManager.GET_META_DATA);
        System.out.println("PI=" + pi + " meta=" + (pi == null ? null : pi.metaData));
        if (pi != null && pi.metaData != null) { for (String k : pi.metaData.keySet()) System.out.println(k + "=" + pi.metaData.get(k)); 
          System.out.println("xml=" + pi.loadXmlMetaData(app.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")); }
        PackageInfo p = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA); System.out.println("PROV=" + java.util.Arrays.toString(p.providers) + " acts=" + (p.activities==null?0:p.activities.length)); System.out.println("res=" + app.getResources().getIdentifier("file_paths","xml",app.getPackageName()));
    }
}
