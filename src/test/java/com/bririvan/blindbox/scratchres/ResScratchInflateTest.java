package com.bririvan.blindbox.scratchres;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.bririvan.blindbox.R;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResScratchInflateTest {
  @Test
  public void inflateAll() throws Exception {
    AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).get();
    a.setTheme(R.style.Theme_BlindBox);
    Robolectric.buildActivity(AppCompatActivity.class);
    LayoutInflater inf = LayoutInflater.from(a);
    File dir = new File("src/main/java/com/bririvan/blindbox/databinding");
    List<String> fails = new ArrayList<>();
    int ok = 0;
    for (String f : dir.list()) {
      String cls = "com.bririvan.blindbox.databinding." + f.replace(".java", "");
      try {
        Class<?> c = Class.forName(cls);
        Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        m.invoke(null, inf, new FrameLayout(a), false);
        ok++;
      } catch (Throwable t) {
        Throwable r = t; while (r.getCause() != null) r = r.getCause();
        fails.add(cls + ": " + r);
      }
    }
    for (String s : fails) System.out.println("FAIL " + s);
    System.out.println("OK " + ok);
    for (String l : new String[]{"layout_list_empty","adapter_box_details","adapter_goods_details","adapter_help_item","adapter_more_box","adapter_onlookers_item","adapter_open","adapter_opened_item","adapter_order_item","adapter_redeem_item"}) {
      try { inf.inflate(a.getResources().getIdentifier(l, "layout", a.getPackageName()), new FrameLayout(a), false); System.out.println("OK " + l); }
      catch (Throwable t) { Throwable r = t; while (r.getCause() != null) r = r.getCause(); System.out.println("FAIL " + l + ": " + r); }
    }
  }
}
