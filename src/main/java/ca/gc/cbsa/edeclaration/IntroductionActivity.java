/*
 * Walks the user through a three-page introduction in a ViewPager and then sends them on.
 * IntroPagerAdapter supplies one fragment per page. A page-change listener moves the highlighted
 * dot among three indicator images and toggles the Skip item. The Next and Confirm buttons and the
 * Skip item drive navigation. The first-run flag from AppSettings decides whether the toolbar
 * offers back navigation and Skip, and which screen openNextScreen opens.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import fragments.IntroFirstPageFragment;
import fragments.IntroSecondPageFragment;
import fragments.IntroThirdPageFragment;

public class IntroductionActivity extends AppCompatActivity {

    /**
     * getCount fixes the pager at three pages, so getItem serves positions 0 to 2 with a new
     * fragment each time; any other position returns null.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            switch (position) {
                case 0:
                    // page1
                    frag = new IntroFirstPageFragment();
                    break;
                case 1:
                    // page2
                    frag = new IntroSecondPageFragment();
                    break;
                case 2:
                    // page3
                    frag = new IntroThirdPageFragment();
                    break;
            }
            return frag;
        }

    }

    ViewPager viewPager;
    /**
     * Set only when the Skip menu is inflated on first run. It stays null for returning users and
     * before the menu exists, which is why the page listener checks it before toggling Skip.
     */
    Menu optionsMenu;

    /**
     * On first run this opens the traveller profile screen with an "action" extra of "main";
     * otherwise it goes straight to MainActivity. This activity is not finished here, so it stays
     * on the back stack.
     */
    private void openNextScreen() {
        Intent nextScreen;
        AppSettings settings = AppSettings.obtain(this);
        if (settings.getFirstRun()) {
            nextScreen = new Intent(this, TravellerProfileActivity.class);
            Bundle args = new Bundle();
            args.putString("action", "main");
            nextScreen.putExtras(args);
        } else {
            nextScreen = new Intent(this, MainActivity.class);
        }

        startActivity(nextScreen);
    }

    public void onButtonClicked(View view) {

        int viewId = view.getId();

        //
        // Handle the button click.
        //
        switch (viewId) {
            // Advances one page. On the last page (index 2) the requested index 3 is past the
            // adapter's count, and the pager stays where it is.
            case R.id.button_next:
                int currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentItem + 1);
                break;
            case R.id.button_confirm:
                openNextScreen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        this.setSupportActionBar(toolbar);
        // On first run the toolbar shows no back arrow and sets no back description.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(!AppSettings.obtain(this).getFirstRun());
        if (!AppSettings.obtain(this).getFirstRun()) {
            this.getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        }

        this.getSupportActionBar().setTitle(getResources().getString(R.string.toolbar_title_canborder));
        this.getSupportActionBar().setSubtitle(R.string.app_name);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));

        final ImageView imgPage1 = (ImageView) findViewById(R.id.img_page1);
        final ImageView imgPage2 = (ImageView) findViewById(R.id.img_page2);
        final ImageView imgPage3 = (ImageView) findViewById(R.id.img_page3);

        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The selected page's image gets dot_selected and the other two get the plain dot.
                // Skip stays visible on pages 0 and 1 and is hidden on the last page.
                switch (position) {
                    case 0:
                        imgPage1.setImageResource(R.drawable.dot_selected);
                        imgPage2.setImageResource(R.drawable.dot);
                        imgPage3.setImageResource(R.drawable.dot);
                        if (optionsMenu != null) (optionsMenu.findItem(R.id.item_skip)).setVisible(true);
                        break;
                    case 1:
                        imgPage1.setImageResource(R.drawable.dot);
                        imgPage2.setImageResource(R.drawable.dot_selected);
                        imgPage3.setImageResource(R.drawable.dot);
                        if (optionsMenu != null) (optionsMenu.findItem(R.id.item_skip)).setVisible(true);
                        break;
                    case 2:
                        imgPage1.setImageResource(R.drawable.dot);
                        imgPage2.setImageResource(R.drawable.dot);
                        imgPage3.setImageResource(R.drawable.dot_selected);
                        if (optionsMenu != null) (optionsMenu.findItem(R.id.item_skip)).setVisible(false);
                        break;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // not implemented
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // not implemented
            }
        };

        viewPager.setOnPageChangeListener(pageListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        // On first run the introduction menu with Skip is inflated and stored for the page
        // listener. Otherwise nothing is inflated, and returning true shows an empty menu.
        if(AppSettings.obtain(this).getFirstRun()) {
            inflater.inflate(R.menu.introduction_menu, menu);
            optionsMenu = menu;
            return super.onCreateOptionsMenu(menu);
        } else {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow appears only for returning users; it closes the intro with a fade
            // instead of going to a parent screen.
            case android.R.id.home:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.item_skip:
                openNextScreen();
                break;
        }

        return true;
    }
}
