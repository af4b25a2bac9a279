/*
 * Title-less dialog that lists the names of the given MusicApp entries and reports the tapped
 * entry through OnItemClickListenerInterface before it closes itself. The constructor builds and
 * fills the list, and setOnItemClickListener is then called before any row is tapped. Once the
 * window gains focus, its size is capped to fit the screen.
 */
package com.dradanor.osportplus.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.MusicApp;

import java.util.List;

/**
 * @ClassName ListViewDialog
 * @Describe  音乐播放App显示对话框
 */
public class ListViewDialog extends Dialog {

    private final Context mContext;

    private ListView mListView;

    public ListViewDialog(Context context, List<MusicApp> list) {
        super(context);
        this.mContext = context;
        initView();
        initListView(list);

    }

    private void initView() {

        // requestWindowFeature has to run before setContentView, which is why initView does it
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(mContext, R.layout.layout_list_dialog, null);//获取自定义布局

        mListView = view.findViewById(R.id.lv_dialog_list);

        setContentView(view);

    }

    private void initListView(List<MusicApp> list) {
        // The adapter holds only names, so a tapped row maps back to its MusicApp by its index in
        // list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_expandable_list_item_1);

        //设置item数据
        for (int i = 0; i < list.size(); i++) {
            adapter.add(list.get(i).getAppName());
        }
        mListView.setAdapter(adapter);
        //设置item监听点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemClickListener.onItemClick(list.get(i));
                dismiss();

            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Sizing waits for focus so that the decor view has been laid out and reports its real
            // height.
            setHeight();//设置Dialog的布局
        }
    }

    private void setHeight() {

        Window win = this.getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = win.getAttributes();
        int height = win.getDecorView().getHeight();
        // Only tall content is resized: on a 2000 px screen, a 1300 px decor height reaches the
        // 1200 px cap, so the window becomes 1200 px tall and 90% of screen width.
        if (height >= (int) (dm.heightPixels * 0.6)) {
            params.height = (int) (dm.heightPixels * 0.6);
            params.width = (int) (dm.widthPixels * 0.9);
        }
        win.setAttributes(params);

    }

    //回调监听
    private ClickListenerInterface clickListener;
    private OnItemClickListenerInterface onItemClickListener;

    public interface ClickListenerInterface {
        public void doCancel();

        public void doConfirm();

    }


    public interface OnItemClickListenerInterface {
        public void onItemClick(MusicApp musicApp);

    }

    public void setOnItemClickListener(OnItemClickListenerInterface onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
