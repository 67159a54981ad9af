/*
 * Shows a full-screen, paged sticker picker with one page per group in MainActivity.arrPokemon.
 * Each page has a tab labelled with the character at the same index in MainActivity.characters,
 * and a three-column grid backed by AdapterRecycleViewSticker2. Tapping an item returns its asset
 * path under VarHolder.STICKER with result code VarHolder.GET_STICKER, stores the item's name in
 * VarHolder.NAME and finishes. The current page index is saved in this activity's private
 * preferences when an item is picked or back is pressed, and read again in onCreate, so the picker
 * reopens on the same group.
 */
package com.bralerex.monster.poke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.bralerex.monster.poke.adapter.AdapterRecycleViewSticker2;
import com.bralerex.monster.poke.data.VarHolder;
import com.bralerex.monster.poke.models.Category;
import com.bralerex.monster.poke.models.MyObject;
import com.bralerex.monster.poke.utils.DisplayUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.SpringBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class ListStickerActivity extends Activity implements ViewPager.OnPageChangeListener {

    private static final String TAG = ListStickerActivity.class.getSimpleName();
    private Integer[] arrPosition;
    private ArrayList<Category> arrCate;
    private List<MyObject> stickers;

    private Context mContext;
    private AdapterRecycleViewSticker2 adapterRecycleViewSticker;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private int unSelectColor;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_sticker);
        mContext = this;

        arrPosition = new Integer[26];
        arrPosition[0] = 0;
        ImageView imageView = findViewById(R.id.img_back_sticker);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.pager);
        arrCate = new ArrayList<>();
        arrCate.add(new Category(R.drawable.apply));
        arrCate.add(new Category(R.drawable.apply));
        arrCate.add(new Category(R.drawable.apply));

        viewPager.setOnPageChangeListener(this);
        Indicator indicator = (ScrollIndicatorView) findViewById(R.id.spring_indicator);
        int selectColor = Color.parseColor("#ffffff");
        unSelectColor = Color.parseColor("#ffffff");
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        indicator.setScrollBar(new SpringBar(getApplicationContext(), Color.parseColor("#e53935")));
        // Keeps up to four pages on each side of the current one alive, so nearby grids are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);


        // The adapter's tab and page callbacks inflate through this field, so it is assigned
        // before the adapter is attached.
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setCurrentItem(5, false);
        SharedPreferences pre = getPreferences(MODE_PRIVATE);
        // Returns -1 when nothing has been saved yet, which opens the first group; a saved value
        // of 2 reopens the third group.
        int position = pre.getInt(VarHolder.SAVE_POSITION,-1);
        if (position == -1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(position);
        }



    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveData();
    }

    /**
     * The page count follows MainActivity.arrPokemon, and tab i reads
     * MainActivity.characters.get(i), so characters needs at least as many entries as there are
     * groups.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // Converts 30 dp to pixels for the horizontal padding; on a screen with density 2.0
            // this gives 60 px on each side.
            int padding = DisplayUtil.dipToPix(getApplicationContext(), 30);
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(Character.toString(MainActivity.characters.get(position)));
            textView.setTextColor(unSelectColor);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // The shared stickers field ends up holding whichever page was built last, which, with
            // offscreen pages built ahead, need not be the visible page.
            stickers = MainActivity.arrPokemon.get(position);
            Log.d("test2", "stickers  : " + stickers.size());
            View v = inflate.inflate(R.layout.content_layout, container, false);
            recyclerView = v.findViewById(R.id.rcv_list_sticker);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Items are loaded from the assets folder under pokemon/, for example id 7 becomes
            // pokemon/007.png.
            adapterRecycleViewSticker = new AdapterRecycleViewSticker2(mContext, stickers, "pokemon/");
            recyclerView.setAdapter(adapterRecycleViewSticker);
            adapterRecycleViewSticker.setOnItemClickListener(new AdapterRecycleViewSticker2.OnAdapterRecycleCallback() {
                @Override
                public void onItemClicked(String sticker, int position) {
                    Intent intent = new Intent();
                    intent.putExtra(VarHolder.STICKER, sticker);

                    // Re-reads the visible page's group so that the clicked position indexes the
                    // same list the tapped grid shows, rather than whatever page last filled the
                    // field.
                    stickers = MainActivity.arrPokemon.get(viewPager.getCurrentItem());
                    Log.d("test2", "stickers  : " + stickers.size());
                    VarHolder.NAME = stickers.get(position).getName();
                    // Saves the page before finishing, so the next launch opens on the group the
                    // sticker came from.
                    saveData();
                    setResult(VarHolder.GET_STICKER, intent);
                    finish();
                }
            });

            return v;
        }

        // Keeps existing pages in place when the adapter is notified.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return MainActivity.arrPokemon.size();
        }
    };

    private int mPos = 0;

    private void initSticker(String param) {
        // Replaces stickers with every MyObject row matching the raw where clause, sorted by name
        // in ascending order.
        stickers = new Select().from(MyObject.class).where(param).orderBy("Name ASC").execute();
    }

    /**
     * Stores the visible page index under SAVE_POSITION; commit writes synchronously before
     * returning.
     */
    private void saveData() {
        SharedPreferences pre=getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor=pre.edit();
        editor.putInt(VarHolder.SAVE_POSITION, viewPager.getCurrentItem());
        editor.commit();
    }
}
