/*
 * Search screen that shows hot keywords packed into rows that fit the screen width and a per-user
 * search history, and opens SearchResultActivity for a chosen keyword. SearchKeyLoader fetches the
 * hot keywords into yuanshi_list; on code 200, handler_hot runs initPackage, which measures each
 * keyword with a Paint and groups the keywords into SearchList rows in gv_list for
 * CategoryRowAdapter. The history comes from SearchDao into lv_list, below a header that has a
 * clear button. Submitting text from the keyboard or tapping a history row calls search, which
 * stores the keyword, reloads the history and passes the keyword to the result screen under
 * KEY_WORD.
 */
package com.fennotix.wonder_3.activity.arbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseActivity;
import com.fennotix.wonder_3.search.CategoryAdapter;
import com.fennotix.wonder_3.search.CategoryRowAdapter;
import com.fennotix.wonder_3.search2.SearchBean;
import com.fennotix.wonder_3.search2.SearchList;
import com.fennotix.wonder_3.bookstore.SearchKeyLoader;
import com.fennotix.wonder_3.database.arbook.dao.SearchDao;
import com.fennotix.wonder_3.tools.DateUtils2;
import com.fennotix.wonder_3.screen.ScreenFitter;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnEditorActionListener
{
    private String user_id, flag;
    private EditText etv_qingshuru;
    private ListView hotListView, historyListView;
    private ImageView imv_search;
    private RelativeLayout rl_search_title, rl_title_middle, rl_sousuokuang;
    private TextView tv_cancel, tv_header_clear;
    private Activity activity;
    private String tag = SearchActivity.class.getSimpleName();
    private CategoryAdapter lv_adapter;
    private SearchDao historyDao;
    /**
     * Raw hot keywords as SearchBean objects, filled by SearchKeyLoader and read by initPackage.
     */
    private List yuanshi_list = new ArrayList();
    /**
     * Rows of hot keywords, each a SearchList measured to fit one screen line.
     */
    private List gv_list = new ArrayList(10);
    /**
     * Search history shown in historyListView, where the header occupies list position 0.
     */
    private List lv_list = new ArrayList();
    private ScreenFitter screenFitter;
    CategoryRowAdapter lv_rcv_adapter;
    private Rect bound;
    private Paint paint;
    /**
     * Design-size margins scaled through screenFitter; lv_lr_margin is both the hot list's side
     * margin in fitScreen and the amount taken off each side of the screen in initPackage, so rows
     * are measured against the list's real width.
     */
    private float lv_lr_margin = 30, item_left_margin = 10, text_margin = 5, fit_margin = 10;
    private int text_sp = 12;
    private float sum = 0;
    private int screen_width;
    /**
     * The row being built in initPackage; its entries are copied into a new SearchList before it
     * is cleared and reused.
     */
    private SearchList keywordGroups = new SearchList();
    public final static String KEY_WORD = "key_word";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // iniData creates activity and screenFitter, which initView and fitScreen need; initView
        // creates the adapters that handler_hot and initHistory notify, so it must run before
        // requestHot and initHistory.
        iniData();
        initView();
        fitScreen();
        requestHot();
        initHistory();

    }

    private void fitScreen()
    {
        screenFitter.fitView(rl_search_title, 0, 100, 0, 0, 0, 0);
        screenFitter.fitView(rl_title_middle, 650, 64, 0, 0, 0, 0);
        screenFitter.fitView(rl_sousuokuang, 553, 64, 0, 0, 0, 0);
        screenFitter.fitView(imv_search, 33, 33, 0, 20, 0, 0);
        screenFitter.fitView(etv_qingshuru, 0, 0, 0, 20, 0, 0);
        screenFitter.fitView(hotListView, 0, 0, 40, lv_lr_margin, lv_lr_margin, 0);
        screenFitter.fitView(historyListView, 0, 0, 50, 40, 40, 0);
    }

    private void iniData()
    {
        activity = this;
        flag = "hot";
        screenFitter = new ScreenFitter(activity);
        UserInfoCache cache = new UserInfoCache(activity);
        user_id = cache.getPid(activity);
    }

    private void initHistory()
    {
        historyDao = new SearchDao(activity, user_id);
        // Keeps the list that loadSearches returns; fitLv then hides the history view if that list
        // is empty.
        lv_list = historyDao.loadSearches(lv_list);
        fitLv();
        lv_adapter.notifyDataSetChanged();
    }

    // 按屏幕宽度把热门关键词分成若干行
    final void initPackage()
    {
        // Usable row width is the display width minus the hot list's two side margins; for
        // example, a 720 pixel display at scale 1 gives 720 - 2 * 30 = 660.
        screen_width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() - 2 * lv_lr_margin * screenFitter.getScale());
        paint = new Paint();
        paint.setTextSize(screenFitter.scaleText(text_sp));
        bound = new Rect();
        sum = 0;
        keywordGroups.entries.clear();
        for(int i = 0; i < yuanshi_list.size(); i++)
        {
            SearchBean sb = (SearchBean) yuanshi_list.get(i);
            String keyword = sb.getKey();
            paint.getTextBounds(keyword, 0, keyword.length(), bound);
            if(i == 0)
            {
                // Space reserved on the first row only, one minimum-width cell plus a margin,
                // later taken by the blank SearchBean added to row 0.
                sum += screenFitter.getScale() * 111 + screenFitter.scale(item_left_margin);
            }
            float textWidth = bound.width();
            // Each cell is at least 111 scaled units wide, or wider when its text plus padding on
            // both sides needs more; spacing and both fit margins are then added. At scale 1 with
            // scale() returning its argument, a 40 pixel keyword gives 40 + 10 = 50, which is
            // raised to 111, plus 10 + 20, making 141.
            float width = (textWidth + screenFitter.scale(text_margin) * 2 >= screenFitter.getScale() * 111) ? (textWidth + screenFitter.scale(text_margin) * 2) : screenFitter.getScale() * 111;
            width = width + screenFitter.scale(10) + screenFitter.scale(fit_margin) * 2;
            // With 660 available, the first row takes 121 + 141 = 262, then 403, then 544; a
            // fourth keyword would reach 685, which is not below 660, so it starts a new row.
            if(sum + width < screen_width)
            {
                keywordGroups.entries.add(sb);
                sum += width;
                // The last keyword closes the final row here, because no later keyword will
                // overflow it.
                if(i == yuanshi_list.size() - 1)
                {
                    SearchList list = new SearchList();
                    list.entries.addAll(keywordGroups.entries);
                    gv_list.add(list);
                    sum = 0;
                    keywordGroups.entries.clear();
                }
            }
            else
            {
                // 当前关键词放不下，换行后重新处理
                if(i > 0 && !keywordGroups.entries.isEmpty())
                {
                    // Stepping back makes the loop retry the same keyword in the new, empty row.
                    // At index 0, or when the row is already empty, there is no step back, so a
                    // keyword that does not fit is not placed.
                    i--;
                }
                // The row is stored even if it is empty, and sum restarts at 0 without the
                // first-row reservation.
                SearchList list = new SearchList();
                list.entries.addAll(keywordGroups.entries);
                gv_list.add(list);
                sum = 0;
                keywordGroups.entries.clear();
            }
        }

        // A blank keyword fills the space reserved at index 0; search ignores an empty key.
        if(!gv_list.isEmpty()) ((SearchList) gv_list.get(0)).entries.addFirst(new SearchBean(""));
    }

    private void initView()
    {
        rl_search_title = (RelativeLayout) findViewById(R.id.rl_search_title);
        rl_title_middle = (RelativeLayout) findViewById(R.id.rl_title_middle);
        rl_sousuokuang = (RelativeLayout) findViewById(R.id.rl_sousuokuang);
        imv_search = (ImageView) findViewById(R.id.imv_search);
        etv_qingshuru = (EditText) findViewById(R.id.etv_qingshuru);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        hotListView = (ListView) findViewById(R.id.lv_hot);
        historyListView = (ListView) findViewById(R.id.lv_history);
        // The header carries the clear-history button and is added before setAdapter, which older
        // ListView versions require.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.item_header, null);
        tv_header_clear = (TextView) headerView.findViewById(R.id.tv_header_clear);
        tv_header_clear.setOnClickListener(this);
        historyListView.addHeaderView(headerView);

        lv_rcv_adapter = new CategoryRowAdapter(activity, gv_list);
        lv_adapter = new CategoryAdapter(activity, lv_list);
        hotListView.setAdapter(lv_rcv_adapter);
        historyListView.setAdapter(lv_adapter);

        imv_search.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        etv_qingshuru.setOnEditorActionListener(this);
        historyListView.setOnItemClickListener(this);
        etv_qingshuru.setOnEditorActionListener(this);
    }

    private void requestHot()
    {
        new SearchKeyLoader(handler_hot, yuanshi_list, flag).loadSearchKeys(activity);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_header_clear:
                // Stored history is cleared first and then the in-memory list; fitLv then hides
                // the empty history view, header included.
                historyDao.clearSearches();
                if(null != lv_list && lv_list.size() > 0)
                {
                    lv_list.clear();
                    lv_adapter.notifyDataSetChanged();
                }
                fitLv();
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch(view.getId())
        {
            case R.id.tv_item:
                // Subtracts one because the header occupies position 0 of the list view.
                SearchBean key = (SearchBean) lv_list.get(position - 1);
                // Refreshes the entry's timestamp before it is saved again.
                key.setCachedAt(DateUtils2.currentTimestamp());
                search(key, true);

                break;
            default:
                break;
        }
    }

    private void search(SearchBean key, boolean flag)
    {
        // Does nothing for an empty key or with no network; when flag is true, the keyword is
        // saved and the history is reloaded so it shows at once, and then the result screen opens.
        if(!TextUtils.equals(key.getKey(), "") && CheckNet.checkNet(activity))
        {
            if(flag)
            {
                historyDao.saveSearch(key);
                lv_list.clear();
                historyDao.loadSearches(lv_list);
                fitLv();
                lv_adapter.notifyDataSetChanged();
            }
            Intent searchByKey = new Intent(activity, SearchResultActivity.class);
            searchByKey.putExtra(KEY_WORD, key.getKey());
            startActivity(searchByKey);
        }
    }

    public void fitLv()
    {
        if(lv_list.size() == 0)
        {
            historyListView.setVisibility(View.GONE);
        }
        else
        {
            historyListView.setVisibility(View.VISIBLE);
        }
    }

    private Handler handler_hot = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Only code 200 regroups and redraws the hot keywords; other codes are ignored.
            switch (msg.what)
            {
                case 200:
                    initPackage();
                    lv_rcv_adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean flag = false;
        // Fires on the keyboard's search action or on an Enter key event, and event may be null
        // for calls that come from an action only.
        if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            // Returns true for either trigger, even with an empty field, so the editor does not
            // handle the key any further.
            flag = true;

            String et_value = etv_qingshuru.getText().toString();
            if(!TextUtils.equals(et_value, ""))
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when there is text to search.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
                SearchBean key = new SearchBean(et_value, DateUtils2.currentTimestamp());
                key.setKey(et_value);
                search(key, true);
            }

        }
        return flag;
    }

}
