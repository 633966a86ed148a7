/*
 * Shows a bottom-anchored picker of one to three scroll wheels whose rows and labels come from a
 * subclass. Callers supply the column lists and a title before the view is built. initView then
 * binds each visible wheel to an ArrayWheelAdapter, and the adapter's text comes from the
 * getAdapterXXItemStr hooks. In linked mode, a selection on one wheel asks getWheelData02 or
 * getWheelData03 for the next column's list and swaps in a fresh adapter. Confirm copies the three
 * wheel positions into currentItem01..03 and passes them to confirmClick; cancel only dismisses.
 */
package com.fennovel.jmuxkit.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.fennovel.jmsmartutils.dialog.JMBaseDialogFragment;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器父类弹窗，主要封装了一些通用的方法
 */
public abstract class JMBaseChooseDialog<T1, T2, T3> extends JMBaseDialogFragment {
    protected WheelView wheel_view_01; //轮播1
    protected WheelView wheel_view_02; //轮播2
    protected WheelView wheel_view_03; //轮播3
    private List<T1> wheelData01;
    private List<T2> wheelData02;
    private List<T3> wheelData03;
    private int chooseNum; //选择器个数
    private boolean isReact; //是否联动
    private String titleStr; //标题显示内容
    private TextView mTitle; //标题
    /**
     * These start at 0, and a subclass may set them before the view is built to preselect rows;
     * confirm overwrites them with the wheels' positions.
     */
    protected int currentItem01; //当前选中的item01
    protected int currentItem02; //当前选中的item02
    protected int currentItem03; //当前选中的item03

    /**
     * 注意：
     * 这个适配 需要弹窗上确定按钮对应的xml的id为confirm,点击事件会在{@link #confirmClick(int, int, int)}回调
     *
     * @param chooseNum 想要几个选择区域
     * @param isReact   是否联动
     */
    public JMBaseChooseDialog(FragmentActivity fragmentActivity, int chooseNum, boolean isReact) {
        super(fragmentActivity);
        this.chooseNum = chooseNum;
        this.isReact = isReact;
        // All three lists start empty, so a wheel whose data is never set shows no rows instead of
        // failing.
        this.wheelData01 = new ArrayList<>();
        this.wheelData02 = new ArrayList<>();
        this.wheelData03 = new ArrayList<>();
    }

    /**
     * One unlinked wheel.
     */
    public JMBaseChooseDialog(FragmentActivity fragmentActivity) {
        this(fragmentActivity, 1, false);
    }

    /**
     * Two wheels, linked or not.
     */
    public JMBaseChooseDialog(FragmentActivity fragmentActivity, boolean isReact) {
        this(fragmentActivity, 2, isReact);
    }

    /**
     * 设置轮播数据 01
     */
    public void setWheelData01(List<T1> wheelData01) {
        // A null argument is ignored and keeps the earlier list. Otherwise the list is copied, so
        // later changes to the caller's list do not reach the wheel. Call it before the view is
        // built, since initView reads it then.
        if (wheelData01 != null) {
            this.wheelData01 = new ArrayList<>(wheelData01);
        }
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setWheelData02(List<T2> wheelData02) {
        // Same null and copy rules as setWheelData01.
        if (wheelData02 != null) {
            this.wheelData02 = new ArrayList<>(wheelData02);
        }
    }

    /**
     * 设置轮播数据 03
     */
    public void setWheelData03(List<T3> wheelData03) {
        // Same null and copy rules as setWheelData01.
        if (wheelData03 != null) {
            this.wheelData03 = new ArrayList<>(wheelData03);
        }
    }

    @Override
    public int bindTheme() {
        return R.style.ChooseDialogStyle;
    }

    @Override
    public int bindLayout() {
        return R.layout.view_dialog_choose;
    }

    @Override
    public void initView(JMBaseDialogFragment dialog, View view) {
        wheel_view_01 = view.findViewById(R.id.wheel_view_01);
        wheel_view_02 = view.findViewById(R.id.wheel_view_02);
        wheel_view_03 = view.findViewById(R.id.wheel_view_03);
        mTitle = view.findViewById(R.id.title);
        // A title never set is null, which TextView shows as empty text.
        mTitle.setText(titleStr);
        initWheelView(wheel_view_01);
        initWheelView(wheel_view_02);
        initWheelView(wheel_view_03);
        // The adapter reads the field wheelData01 when it draws a row, so the subclass's
        // getAdapter01ItemStr decides how each T1 is labelled.
        ArrayWheelAdapter<T1> arrayWheelAdapter = new ArrayWheelAdapter<T1>(wheelData01) {
            @Override
            protected String getItemStr(int position) {
                return getAdapter01ItemStr(wheelData01, position);
            }
        };
        wheel_view_01.setAdapter(arrayWheelAdapter);
        // chooseNum 1 hides wheels 02 and 03, 2 hides 03, and 3 shows all. Any other value hides
        // nothing but gives wheels 02 and 03 no adapter.
        if (chooseNum == 1) {
            //单列
            wheel_view_02.setVisibility(View.GONE);
            wheel_view_03.setVisibility(View.GONE);
        } else if (chooseNum == 2) {
            //双列
            wheel_view_03.setVisibility(View.GONE);
        }
        if (chooseNum == 2 || chooseNum == 3) {
            ArrayWheelAdapter<T2> arrayWheelAdapter2 = new ArrayWheelAdapter<T2>(wheelData02) {
                @Override
                protected String getItemStr(int position) {
                    return getAdapter02ItemStr(wheelData02, position);
                }
            };
            wheel_view_02.setAdapter(arrayWheelAdapter2);
            if (chooseNum == 3) {
                ArrayWheelAdapter<T3> arrayWheelAdapter3 = new ArrayWheelAdapter<T3>(wheelData03) {
                    @Override
                    protected String getItemStr(int position) {
                        return getAdapter03ItemStr(wheelData03, position);
                    }
                };
                wheel_view_03.setAdapter(arrayWheelAdapter3);
            }
        }
        // Linkage only covers selection events. Scrolling wheel 01 replaces wheel 02's adapter
        // and, with three wheels, wheel 03's, built from wheel 02's reset selection.
        if (isReact) {
            //是否联动，默认第一列选择后影响第二列
            wheel_view_01.setOnItemSelectedListener(index -> {
                // Before any selection on wheel 01, wheel 02 shows the list from setWheelData02,
                // so that list must already match wheel 01's starting row.
                wheel_view_02.setAdapter(getAdapter02());
                if (chooseNum == 3) {
                    wheel_view_03.setAdapter(getAdapter03());
                }
            });
            if (chooseNum == 3) {
                // Only with three wheels does wheel 02 drive wheel 03; with two there is nothing
                // further to refresh.
                wheel_view_02.setOnItemSelectedListener(index -> {
                    wheel_view_03.setAdapter(getAdapter03());
                });
            }
        }
        // Positions are applied after the adapters are bound, and hidden wheels are positioned
        // too; confirm still reports their positions.
        wheel_view_01.setCurrentItem(currentItem01);
        wheel_view_02.setCurrentItem(currentItem02);
        wheel_view_03.setCurrentItem(currentItem03);
        setOnClick(R.id.cancel, aVoid -> dismiss());
        // Confirm does not dismiss, so closing the dialog is left to confirmClick's
        // implementation.
        setOnClick(R.id.confirm, aVoid -> {
            currentItem01 = wheel_view_01.getCurrentItem();
            currentItem02 = wheel_view_02.getCurrentItem();
            currentItem03 = wheel_view_03.getCurrentItem();
            confirmClick(currentItem01, currentItem02, currentItem03);
        });
    }

    /**
     * Replaces wheelData02 with the subclass's list for wheel 01's row; for example, wheel 01 on
     * row 2 gives getWheelData02(2, wheelData01). The new adapter holds that list, so
     * getWheelData02 must not return null or getItemsCount would throw.
     */
    private ArrayWheelAdapter<T2> getAdapter02() {
        //通过wheel_view_01当前选中项获取新的wheelData02
        this.wheelData02 = getWheelData02(wheel_view_01.getCurrentItem(), wheelData01);
        return new ArrayWheelAdapter<T2>(wheelData02) {
            @Override
            protected String getItemStr(int position) {
                return getAdapter02ItemStr(wheelData02, position);
            }
        };
    }

    /**
     * 获取T3的adapter
     */
    private ArrayWheelAdapter<T3> getAdapter03() {
        //通过wheel_view_02当前选中项获取新的wheelData03
        this.wheelData03 = getWheelData03(wheel_view_02.getCurrentItem(), wheelData02);
        // Works like getAdapter02 one column further on, keyed by wheel 02's current row. When
        // called from wheel 01's listener, it runs right after wheel 02's list was replaced.
        return new ArrayWheelAdapter<T3>(wheelData03) {
            @Override
            protected String getItemStr(int position) {
                return getAdapter03ItemStr(wheelData03, position);
            }
        };
    }

    abstract protected String getAdapter01ItemStr(List<T1> wheelData01, int index1);

    /**
     * Must return the column-2 list for row index1 of column 1; it is called only in linked mode.
     */
    abstract protected List<T2> getWheelData02(int index1, List<T1> wheelData01);

    abstract protected String getAdapter02ItemStr(List<T2> wheelData02, int index2);

    /**
     * Must return the column-3 list for row index2 of column 2; it is called only in linked mode
     * with three wheels.
     */
    abstract protected List<T3> getWheelData03(int index2, List<T2> wheelData02);

    abstract protected String getAdapter03ItemStr(List<T3> wheelData03, int index3);

    /**
     * Shared look for all three wheels: five visible rows, non-cyclic so scrolling stops at the
     * first and last item, and alpha fading toward the edges.
     */
    private void initWheelView(WheelView wheelView) {
        wheelView.setLineSpacingMultiplier(4f);
        wheelView.setItemsVisibleCount(5);
        wheelView.setCyclic(false);
        wheelView.setTextSize(16f);
        wheelView.setAlphaGradient(true); //渐变校准
    }

    @Override
    public void setWindowStyle(Window window) {
        window.setGravity(Gravity.BOTTOM);
    }


    /**
     * Receives row positions rather than items; the subclass looks them up in the lists it
     * supplied.
     */
    abstract protected void confirmClick(int index1, int index2, int index3);

    @Override
    public void onCancel(JMBaseDialogFragment dialog) {

    }

    @Override
    public void onDismiss(JMBaseDialogFragment dialog) {

    }

    /**
     * Adapts a list to the wheel's String interface. The list is held as given, not copied, and
     * each row's text comes from getItemStr.
     */
    public abstract static class ArrayWheelAdapter<T> implements WheelAdapter<String> {
        private List<T> items;

        public ArrayWheelAdapter(List<T> items) {
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }

        @Override
        public String getItem(int index) {
            // Out-of-range indices return null without calling getItemStr. With 3 items, index 3
            // or -1 gives null, so getItemStr only sees 0 to size-1.
            if (index >= 0 && index < items.size()) {
                return getItemStr(index);
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public int indexOf(String o) {
            return items.indexOf(o);
        }

        /**
         * 由用户直接获取需要显示的字段
         */
        abstract protected String getItemStr(int position);
    }
}
