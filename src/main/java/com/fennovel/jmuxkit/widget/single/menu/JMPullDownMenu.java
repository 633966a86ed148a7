/*
 * Builds a header with a title and an arrow icon that opens a drop-down list in a popup; picking a
 * row marks it with a check image, copies its text into the header title and reports the index and
 * item to a listener. The status field and the popup's dismiss listener keep the arrow icon in
 * step with whether the popup is showing. The inner popup class shares the outer list, adapter,
 * positionCheck, interFace and listener fields, and its processLogic creates the adapter that
 * setData later fills.
 */
package com.fennovel.jmuxkit.widget.single.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.jmsmartutils.adapter.JMBaseAdapter;
import com.fennovel.jmsmartutils.popup.JMBasePopupWindow;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

public class JMPullDownMenu<T> extends JMBaseLlCompositeView {


    private ImageView mImage;
    private TextView mTitle;
    private JMBaseAdapter<T, BaseViewHolder> adapter;
    private String titleStr;
    /**
     * Drawable resource ids read from layout attributes; each is 0 when its attribute is absent.
     */
    private int AttrTitleImgOpen;
    private int AttrTitleImgClose;
    private int AttrItemCheckImg;
    private List<T> list;
    /**
     * -1 means no item is checked. It can be preset from the layout attribute or through
     * initIndex. No initialiser: initAttr sets it during the super constructor.
     */
    private int positionCheck;
    private Context context;
    private JMPullDownMenuInterFace interFace;
    private MenuPopupWinow popupWinow;
    private JMPullDownMenuChangeListener listener;
    /**
     * Starts at 0, equal to CLOSE_STATUS, so the first tap on the header opens the popup.
     */
    private int status;
    public final int OPEN_STATUS = 1;
    public final int CLOSE_STATUS = 0;

    public JMPullDownMenu(Context context) {
        super(context);
    }

    public JMPullDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMPullDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatusChangeListener(JMPullDownMenuChangeListener listener) {
        this.listener = listener;
    }

    public void setInterFace(JMPullDownMenuInterFace interFace) {
        this.interFace = interFace;
    }

    /**
     * Lets the caller decide how an item of type T is written into its row's text view; without
     * it, this code leaves the row text as the layout has it.
     */
    public interface JMPullDownMenuInterFace<T> {
        void setItemTitle(TextView tx, T bean);
    }

    public interface JMPullDownMenuChangeListener<T> {
        void changeCallback(int position, T bean);
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMPullDownMenu;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        AttrTitleImgOpen = typedArray.getResourceId(R.styleable.JMPullDownMenu_JMPullDownMenuOpenImage, 0);
        AttrTitleImgClose = typedArray.getResourceId(R.styleable.JMPullDownMenu_JMPullDownMenuCloseImage, 0);
        AttrItemCheckImg = typedArray.getResourceId(R.styleable.JMPullDownMenu_JMPullDownMenuCheckImage, 0);
        titleStr = typedArray.getString(R.styleable.JMPullDownMenu_JMPullDownMenuTitle);
        positionCheck = typedArray.getInt(R.styleable.JMPullDownMenu_JMPullDownMenuItemIndexChcek, -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_pull_down_list;
    }

    /**
     * Only stores the index; rows pick it up the next time they bind, so it does not refresh a
     * list already on screen.
     */
    public void initIndex(int index) {
        this.positionCheck = index;
    }

    @Override
    protected void initView() {
        mImage = findViewById(R.id.icon);
        mTitle = findViewById(R.id.title);
        // The context must be an Activity because the popup is built from one; any other Context
        // makes this cast fail.
        popupWinow = new MenuPopupWinow((Activity) getContext(), R.layout.view_jm_popup_pull_down, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (AttrTitleImgClose != 0) {
            mImage.setImageResource(AttrTitleImgClose);
        }
    }


    @Override
    protected void setListener() {
        setOnClick(R.id.lay, unit -> {
            changeTitleStatus();
        });
        // Runs on every dismissal, including a tap on dissView, so status and the icon return to
        // closed however the popup goes away.
        popupWinow.setOnDismissListener(() -> {
            status = CLOSE_STATUS;
            mImage.setImageResource(AttrTitleImgClose);
        });
    }

    @Override
    protected void processLogic() {
        mTitle.setText(titleStr);

    }

    /**
     * Toggles on status: when closed it shows the popup below the title with the open icon; when
     * open it dismisses it, which also fires the dismiss listener.
     */
    private void changeTitleStatus() {
        if (status == CLOSE_STATUS) {
            status = OPEN_STATUS;
            mImage.setImageResource(AttrTitleImgOpen);
            popupWinow.showAsDropDown(mTitle);
        } else {
            status = CLOSE_STATUS;
            mImage.setImageResource(AttrTitleImgClose);
            popupWinow.dismiss();
        }
    }

    /**
     * Relies on the popup's processLogic having created adapter; the outer list field is replaced
     * along with the adapter's data.
     */
    public void setData(List<T> list) {
        this.list = list;
        adapter.setList(list);
    }

    class MenuPopupWinow extends JMBasePopupWindow {
        private RecyclerView mRecyclerView;

        public MenuPopupWinow(Activity activity, int layId, int width, int height) {
            super(activity, layId, width, height);
        }

        @Override
        protected void initView() {
            mRecyclerView = findViewById(R.id.recycler_view);
        }

        @Override
        protected void setListener() {


        }

        @Override
        protected void processLogic() {
            // Starts the shared list empty so the adapter has a non-null list until setData
            // supplies items.
            list = new ArrayList<>();
            View view = findViewById(R.id.dissView);
            view.setOnClickListener(view1 -> {
                popupWinow.dismiss();
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // Copies the popup's width onto the list's layout params so the rows span the popup.
            mRecyclerView.getLayoutParams().width = this.getWidth();
            adapter = new JMBaseAdapter<T, BaseViewHolder>(R.layout.item_jm_pull_down_menu, list) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, T bean) {
                    TextView tx = baseViewHolder.itemView.findViewById(R.id.tv);
                    if (interFace != null)
                        interFace.setItemTitle(tx, bean);
                }

                @Override
                public void onBindViewHolder(BaseViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    holder.getView(R.id.view).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
                    ImageView img = holder.itemView.findViewById(R.id.img);
                    TextView tv = holder.itemView.findViewById(R.id.tv);
                    LinearLayout linearLayout = holder.itemView.findViewById(R.id.linLay);
                    // The header title is copied from the checked row's text view while that row
                    // binds, so it follows the selection only once that row has been bound.
                    if (position == positionCheck) {
                        img.setImageResource(AttrItemCheckImg);
                        img.setVisibility(View.VISIBLE);
                        mTitle.setText(tv.getText());
                    } else {
                        img.setVisibility(View.GONE);
                    }
                    // A tap stores the new index and rebinds all rows; this moves the check image
                    // and, through the branch above, copies the new row's text into the header.
                    // The popup stays open after the tap.
                    setOnClick(linearLayout, unit -> {
                        positionCheck = position;
                        notifyDataSetChanged();
                        if (interFace != null) {
                            interFace.setItemTitle(tv, getData().get(position));
                        }
                        if (listener != null) {
                            listener.changeCallback(position, getData().get(position));
                        }
                    });

                }
            };
            mRecyclerView.setAdapter(adapter);
        }
    }


}
