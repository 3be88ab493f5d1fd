/*
 * Shows a sticker picker as a screen-tall dialog pinned to the bottom of the screen. It has three
 * icon tabs above a ViewPager, and each page is a three-column grid of drawable stickers.
 * onCreateDialog inflates the layout and makes the close button and the back key dismiss the
 * dialog. It then calls setupViewPager, which joins the tabs and pager to the inner adapter, and
 * only after that puts icons into the tabs. Each page builds its own StickerAdapter over one of
 * three lists of resource ids, with this fragment as the click listener. A picked sticker id is
 * decoded to a bitmap and handed to the hosting EffectActivity, and the dialog then closes.
 */
package solnenor.crazysnapeffect.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import solnenor.crazysnapeffect.Activity.EffectActivity;
import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.adapter.StickerAdapter;

/**
 * Every StickerAdapter created by the inner pager adapter receives this fragment as its listener,
 * so a sticker picked on any of the three pages ends up in OnStickerItemClick.
 */
public class StickerDialogFragment extends DialogFragment implements StickerAdapter.OnStickerClickListener {

    BottomSheetBehavior mBottomSheetBehavior;
    TabLayout bottomSheetTabLayout;
    ViewPager bottomSheetViewPager;

    /**
     * One icon per pager page, in page order: entry i becomes the custom view of tab i. The length
     * must match getCount (3), because a tab count above the array length would throw
     * ArrayIndexOutOfBoundsException in the icon loop of onCreateDialog.
     */
    private int[] tabIcons = {
            R.drawable.imgemoji1,
            R.drawable.heart_1,
            R.drawable.imgemoticon1,
    };


    /**
     * Builds a plain Dialog in the MaterialDialogSheet style, not a bottom-sheet dialog, so the
     * bottom placement comes only from the window gravity and size set below. The tab and pager
     * fields are looked up before setupViewPager runs, because that method uses both.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.dialog_bottom_sheet, null);
        Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);

        bottomSheetTabLayout = (TabLayout) contentView.findViewById(R.id.bottom_sheet_tabs);
        bottomSheetViewPager = (ViewPager) contentView.findViewById(R.id.bottom_sheet_viewpager);

        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the DialogFragment's dismiss, so the fragment is removed along with
                // its dialog, the same as for the back key and for a sticker pick.
                dismiss();
            }
        });

        // Must run before the icon loop below. setupWithViewPager fills the TabLayout with one tab
        // per adapter page, and the loop walks over exactly those tabs.
        setupViewPager();

        // Reads the pixel size of the default display; for example, a 1080x1920 screen gives 1920,
        // which becomes the window height.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;

        // The window is as tall as the screen, anchored to the bottom with full width.

        mBottomSheetDialog.setContentView(contentView);
        // Tapping outside the window cancels the dialog; the back key is handled separately by the
        // key listener set below.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);


        // getPageTitle returns null, so the tabs carry no text, and each one gets an ImageView
        // inflated from my_custom_tab as its custom view. With three pages, tabs 0, 1 and 2 get
        // the emoji, heart and emoticon icons, which match the first drawable in each page's list.
        for (int i = 0; i < bottomSheetTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = bottomSheetTabLayout.getTabAt(i);
            if (tab != null) {
                ImageView myCustomIcon = (ImageView) LayoutInflater.from(bottomSheetTabLayout.getContext()).inflate(R.layout.my_custom_tab, null);
                // here tabIcons are my icon ids in the int array
                myCustomIcon.setImageResource(tabIcons[i]);
                tab.setCustomView(myCustomIcon);
            }
        }

        // Returning true after dismissing consumes the back key, so default back handling is
        // skipped. Every other key returns false and is processed normally.
        mBottomSheetDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ret = true;
                    dismiss();
                }
                return ret;
            }
        });

        mBottomSheetDialog.show();

        return mBottomSheetDialog;

    }


    /**
     * The adapter is set before setupWithViewPager, because that call builds the tabs from the
     * adapter's page count. Selecting a tab moves the pager to that tab's position.
     */
    private void setupViewPager() {
        // Keeps one page on each side of the current page alive. With three pages, standing on the
        // middle page keeps all three. Moving to page 2 lets page 0 be destroyed, and
        // instantiateItem rebuilds it later.
        bottomSheetViewPager.setOffscreenPageLimit(1);
        bottomSheetTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                bottomSheetViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        bottomSheetViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                bottomSheetViewPager.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bottomSheetViewPager.setAdapter(new SimplePagerAdapter(getContext()));
        bottomSheetTabLayout.setupWithViewPager(bottomSheetViewPager);


    }

    /**
     * Pages are plain views, not fragments, and each page's view is also the key returned from
     * instantiateItem. The rv_stickerlist and stickerAdapter fields are overwritten on each
     * instantiateItem call, so they refer only to the page built most recently.
     */
    class SimplePagerAdapter extends PagerAdapter {
        private final Context context;
        StickerAdapter stickerAdapter;
        RecyclerView rv_stickerlist;
        /**
         * Resource ids for pages 0, 1 and 2. Each list is rebuilt from scratch whenever its page
         * is instantiated, so its order is the grid's display order.
         */
        ArrayList<Integer> stickerLists = new ArrayList<>();
        ArrayList<Integer> stickerLists2 = new ArrayList<>();
        ArrayList<Integer> stickerLists3 = new ArrayList<>();

        public SimplePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three branches in instantiateItem and the three
            // tabIcons entries used for the custom tab views.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the inflated view itself as
            // the page key.
            return object == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The container is passed only for layout params and the view is not attached here
            // (false). It is added explicitly below, because PagerAdapter expects instantiateItem
            // to add its page.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_nested_scroll, container, false);
            rv_stickerlist = (RecyclerView) view.findViewById(R.id.rv_stickerlist);
            rv_stickerlist.setHasFixedSize(true);
            // Three columns: 66 emoji fill 22 rows, 46 hearts fill 15 rows plus a last row with
            // one sticker, and 60 emoticons fill 20 rows.
            rv_stickerlist.setLayoutManager(new GridLayoutManager(context, 3));

            // Clearing before refilling keeps a rebuilt page from doubling its list: page 0 stays
            // at 66 entries, not 132, after being destroyed and created again. A position outside
            // 0 to 2 would keep the stickerAdapter from the previous call, but getCount limits
            // positions to 0, 1 and 2.
            if (position == 0) {
                stickerLists.clear();
                getSticker1();
                // The fragment is passed as the listener, so taps in this grid reach
                // OnStickerItemClick with the rest of the pages.
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, stickerLists);
            } else if (position == 1) {
                stickerLists2.clear();
                getSticker2();
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, stickerLists2);
            } else if (position == 2) {
                stickerLists3.clear();
                getSticker3();
                stickerAdapter = new StickerAdapter(context, StickerDialogFragment.this, stickerLists3);

            }

            rv_stickerlist.setAdapter(stickerAdapter);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so the cast matches what instantiateItem returned. Its
            // sticker list is refilled the next time the page is instantiated.
            container.removeView((View) object);
        }

        /**
         * Fills page 0 with the 66 drawables imgemoji1 to imgemoji66, in display order. Because it
         * clears first, calling it again still leaves exactly 66 entries.
         */
        private void getSticker1() {
            stickerLists.clear();
            stickerLists.add(R.drawable.imgemoji1);
            stickerLists.add(R.drawable.imgemoji2);
            stickerLists.add(R.drawable.imgemoji3);
            stickerLists.add(R.drawable.imgemoji4);
            stickerLists.add(R.drawable.imgemoji5);
            stickerLists.add(R.drawable.imgemoji6);
            stickerLists.add(R.drawable.imgemoji7);
            stickerLists.add(R.drawable.imgemoji8);
            stickerLists.add(R.drawable.imgemoji9);
            stickerLists.add(R.drawable.imgemoji10);
            stickerLists.add(R.drawable.imgemoji11);
            stickerLists.add(R.drawable.imgemoji12);
            stickerLists.add(R.drawable.imgemoji13);
            stickerLists.add(R.drawable.imgemoji14);
            stickerLists.add(R.drawable.imgemoji15);
            stickerLists.add(R.drawable.imgemoji16);
            stickerLists.add(R.drawable.imgemoji17);
            stickerLists.add(R.drawable.imgemoji18);
            stickerLists.add(R.drawable.imgemoji19);
            stickerLists.add(R.drawable.imgemoji20);
            stickerLists.add(R.drawable.imgemoji21);
            stickerLists.add(R.drawable.imgemoji22);
            stickerLists.add(R.drawable.imgemoji23);
            stickerLists.add(R.drawable.imgemoji24);
            stickerLists.add(R.drawable.imgemoji25);
            stickerLists.add(R.drawable.imgemoji26);
            stickerLists.add(R.drawable.imgemoji27);
            stickerLists.add(R.drawable.imgemoji28);
            stickerLists.add(R.drawable.imgemoji29);
            stickerLists.add(R.drawable.imgemoji30);
            stickerLists.add(R.drawable.imgemoji31);
            stickerLists.add(R.drawable.imgemoji32);
            stickerLists.add(R.drawable.imgemoji33);
            stickerLists.add(R.drawable.imgemoji34);
            stickerLists.add(R.drawable.imgemoji35);
            stickerLists.add(R.drawable.imgemoji36);
            stickerLists.add(R.drawable.imgemoji37);
            stickerLists.add(R.drawable.imgemoji38);
            stickerLists.add(R.drawable.imgemoji39);
            stickerLists.add(R.drawable.imgemoji40);
            stickerLists.add(R.drawable.imgemoji41);
            stickerLists.add(R.drawable.imgemoji42);
            stickerLists.add(R.drawable.imgemoji43);
            stickerLists.add(R.drawable.imgemoji44);
            stickerLists.add(R.drawable.imgemoji45);
            stickerLists.add(R.drawable.imgemoji46);
            stickerLists.add(R.drawable.imgemoji47);
            stickerLists.add(R.drawable.imgemoji48);
            stickerLists.add(R.drawable.imgemoji49);
            stickerLists.add(R.drawable.imgemoji50);
            stickerLists.add(R.drawable.imgemoji51);
            stickerLists.add(R.drawable.imgemoji52);
            stickerLists.add(R.drawable.imgemoji53);
            stickerLists.add(R.drawable.imgemoji54);
            stickerLists.add(R.drawable.imgemoji55);
            stickerLists.add(R.drawable.imgemoji56);
            stickerLists.add(R.drawable.imgemoji57);
            stickerLists.add(R.drawable.imgemoji58);
            stickerLists.add(R.drawable.imgemoji59);
            stickerLists.add(R.drawable.imgemoji60);
            stickerLists.add(R.drawable.imgemoji61);
            stickerLists.add(R.drawable.imgemoji62);
            stickerLists.add(R.drawable.imgemoji63);
            stickerLists.add(R.drawable.imgemoji64);
            stickerLists.add(R.drawable.imgemoji65);
            stickerLists.add(R.drawable.imgemoji66);
        }

        /**
         * Fills page 1 with the 46 drawables heart_1 to heart_46, replacing any earlier content of
         * the list.
         */
        private void getSticker2() {
            stickerLists2.clear();
            stickerLists2.add(R.drawable.heart_1);
            stickerLists2.add(R.drawable.heart_2);
            stickerLists2.add(R.drawable.heart_3);
            stickerLists2.add(R.drawable.heart_4);
            stickerLists2.add(R.drawable.heart_5);
            stickerLists2.add(R.drawable.heart_6);
            stickerLists2.add(R.drawable.heart_7);
            stickerLists2.add(R.drawable.heart_8);
            stickerLists2.add(R.drawable.heart_9);
            stickerLists2.add(R.drawable.heart_10);
            stickerLists2.add(R.drawable.heart_11);
            stickerLists2.add(R.drawable.heart_12);
            stickerLists2.add(R.drawable.heart_13);
            stickerLists2.add(R.drawable.heart_14);
            stickerLists2.add(R.drawable.heart_15);
            stickerLists2.add(R.drawable.heart_16);
            stickerLists2.add(R.drawable.heart_17);
            stickerLists2.add(R.drawable.heart_18);
            stickerLists2.add(R.drawable.heart_19);
            stickerLists2.add(R.drawable.heart_20);
            stickerLists2.add(R.drawable.heart_21);
            stickerLists2.add(R.drawable.heart_22);
            stickerLists2.add(R.drawable.heart_23);
            stickerLists2.add(R.drawable.heart_24);
            stickerLists2.add(R.drawable.heart_25);
            stickerLists2.add(R.drawable.heart_26);
            stickerLists2.add(R.drawable.heart_27);
            stickerLists2.add(R.drawable.heart_28);
            stickerLists2.add(R.drawable.heart_29);
            stickerLists2.add(R.drawable.heart_30);
            stickerLists2.add(R.drawable.heart_31);
            stickerLists2.add(R.drawable.heart_32);
            stickerLists2.add(R.drawable.heart_33);
            stickerLists2.add(R.drawable.heart_34);
            stickerLists2.add(R.drawable.heart_35);
            stickerLists2.add(R.drawable.heart_36);
            stickerLists2.add(R.drawable.heart_37);
            stickerLists2.add(R.drawable.heart_38);
            stickerLists2.add(R.drawable.heart_39);
            stickerLists2.add(R.drawable.heart_40);
            stickerLists2.add(R.drawable.heart_41);
            stickerLists2.add(R.drawable.heart_42);
            stickerLists2.add(R.drawable.heart_43);
            stickerLists2.add(R.drawable.heart_44);
            stickerLists2.add(R.drawable.heart_45);
            stickerLists2.add(R.drawable.heart_46);


        }

        /**
         * Fills page 2 with the 60 drawables imgemoticon1 to imgemoticon60, replacing any earlier
         * content of the list.
         */
        private void getSticker3() {
            stickerLists3.clear();
            stickerLists3.add(R.drawable.imgemoticon1);
            stickerLists3.add(R.drawable.imgemoticon2);
            stickerLists3.add(R.drawable.imgemoticon3);
            stickerLists3.add(R.drawable.imgemoticon4);
            stickerLists3.add(R.drawable.imgemoticon5);
            stickerLists3.add(R.drawable.imgemoticon6);
            stickerLists3.add(R.drawable.imgemoticon7);
            stickerLists3.add(R.drawable.imgemoticon8);
            stickerLists3.add(R.drawable.imgemoticon9);
            stickerLists3.add(R.drawable.imgemoticon10);
            stickerLists3.add(R.drawable.imgemoticon11);
            stickerLists3.add(R.drawable.imgemoticon12);
            stickerLists3.add(R.drawable.imgemoticon13);
            stickerLists3.add(R.drawable.imgemoticon14);
            stickerLists3.add(R.drawable.imgemoticon15);
            stickerLists3.add(R.drawable.imgemoticon16);
            stickerLists3.add(R.drawable.imgemoticon17);
            stickerLists3.add(R.drawable.imgemoticon18);
            stickerLists3.add(R.drawable.imgemoticon19);
            stickerLists3.add(R.drawable.imgemoticon20);
            stickerLists3.add(R.drawable.imgemoticon21);
            stickerLists3.add(R.drawable.imgemoticon22);
            stickerLists3.add(R.drawable.imgemoticon23);
            stickerLists3.add(R.drawable.imgemoticon24);
            stickerLists3.add(R.drawable.imgemoticon25);
            stickerLists3.add(R.drawable.imgemoticon26);
            stickerLists3.add(R.drawable.imgemoticon27);
            stickerLists3.add(R.drawable.imgemoticon28);
            stickerLists3.add(R.drawable.imgemoticon29);
            stickerLists3.add(R.drawable.imgemoticon30);
            stickerLists3.add(R.drawable.imgemoticon31);
            stickerLists3.add(R.drawable.imgemoticon32);
            stickerLists3.add(R.drawable.imgemoticon33);
            stickerLists3.add(R.drawable.imgemoticon34);
            stickerLists3.add(R.drawable.imgemoticon35);
            stickerLists3.add(R.drawable.imgemoticon36);
            stickerLists3.add(R.drawable.imgemoticon37);
            stickerLists3.add(R.drawable.imgemoticon38);
            stickerLists3.add(R.drawable.imgemoticon39);
            stickerLists3.add(R.drawable.imgemoticon40);
            stickerLists3.add(R.drawable.imgemoticon41);
            stickerLists3.add(R.drawable.imgemoticon42);
            stickerLists3.add(R.drawable.imgemoticon43);
            stickerLists3.add(R.drawable.imgemoticon44);
            stickerLists3.add(R.drawable.imgemoticon45);
            stickerLists3.add(R.drawable.imgemoticon46);
            stickerLists3.add(R.drawable.imgemoticon47);
            stickerLists3.add(R.drawable.imgemoticon48);
            stickerLists3.add(R.drawable.imgemoticon49);
            stickerLists3.add(R.drawable.imgemoticon50);
            stickerLists3.add(R.drawable.imgemoticon51);
            stickerLists3.add(R.drawable.imgemoticon52);
            stickerLists3.add(R.drawable.imgemoticon53);
            stickerLists3.add(R.drawable.imgemoticon54);
            stickerLists3.add(R.drawable.imgemoticon55);
            stickerLists3.add(R.drawable.imgemoticon56);
            stickerLists3.add(R.drawable.imgemoticon57);
            stickerLists3.add(R.drawable.imgemoticon58);
            stickerLists3.add(R.drawable.imgemoticon59);
            stickerLists3.add(R.drawable.imgemoticon60);
        }
    }

    /**
     * Takes the resource id of the picked sticker, turns it into a bitmap for the host activity,
     * and then dismisses the picker, so one pick closes the dialog.
     */
    @Override
    public void OnStickerItemClick(int imageres) {
        // decodeResource scales the image for the device density the resources choose. It returns
        // null for a resource it cannot decode as a bitmap, and that null is passed on unchanged.
        // The host must be an EffectActivity, or the cast on the next line throws
        // ClassCastException.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageres);
        ((EffectActivity) getActivity()).onStickerItemClick(bitmap);
        dismiss();
    }
}
