/*
 * Runs a form for adding a child: each row (avatar, nickname, sex, birthday, relation, province,
 * city, school, class) opens a popup, picker, another activity or a network request when tapped.
 * onCreate sets the layout, findViews looks up and scales the views, and bindClickListeners sends
 * every row and the submit button to onClick. Province, city, school and class form a chain: each
 * row can be requested only once the row before it shows text, and each request reads the parent's
 * id from the cache through cacheGet. A chosen image goes through a crop activity, is saved as
 * Andhead.png under avatarDirectory, and its path goes out with the form. On submit the fields are
 * checked in a fixed order; if all pass and the network is up, a ChildAddClient posts a multipart
 * request that carries addBabyHandler.
 */
package com.fennotix.wonder_3.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.activity.mine.addBaoBao.AddBBNiChengActivity;
import com.fennotix.wonder_3.api.GradeClassRequest;
import com.fennotix.wonder_3.api.SchoolListRequest;
import com.fennotix.wonder_3.api.profile.ChildAddClient;
import com.fennotix.wonder_3.api.profile.CityListClient;
import com.fennotix.wonder_3.api.profile.RelationNameClient;
import com.fennotix.wonder_3.api.profile.SubCityListClient;
import com.fennotix.wonder_3.model.region.BaoBaoInfo;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.tools.DatePickerPanel;
import com.fennotix.wonder_3.widget.CircleImageView;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gets its click routing from BaseTitleActivity: bindClickListeners registers this activity as the
 * listener, so every tap ends in onClick.
 */
public class AddBaoBaoActivity extends BaseTitleActivity {

    private ImageView sexIcon;
    private ImageView nicknameIcon;
    private ImageView birthdayIcon;

    private ImageView relationIcon;
    private ImageView schoolIcon;
    private ImageView classIcon;
    private ImageView gradeIcon;
    private ImageView extraIcon;
    private CircleImageView avatarImage;
    private Button submitButton;
    /**
     * Anchor kept for the relation options; reuestRelationData stores the view it is given here,
     * which onClick passes as gradeText.
     */
    View relationAnchorView = null;
    /**
     * One anchor shared by the province, city, school and class requests; each request overwrites
     * it, so only the most recent request's target view is kept.
     */
    View pickerAnchorView;

    private RelativeLayout provinceRow;   //【省份】布局
    private RelativeLayout cityRow;   //【市】布局

    private TextView provinceText;   //【省份】 内容
    TextView cityText;  //【市】 内容
    private ImageView provinceArrow;
    private ImageView provinceIcon;
    private ImageView cityArrow;
    private ImageView cityIcon;
    private ScreenAdapter layoutHelper;

    private RelativeLayout avatarRow;
    private RelativeLayout nicknameRow;
    private RelativeLayout sexRow;
    private RelativeLayout birthdayRow;

    private RelativeLayout relationRow;
    private RelativeLayout schoolRow;
    private RelativeLayout classRow;

    private TextView avatarLabel;
    private TextView nicknameLabel;

    private TextView nicknameText;
    private TextView sexLabel;
    TextView sexText;
    TextView schoolText;  //【学校】 内容
    TextView classText;  //【班级】 内容
    private TextView relationLabel;
    private TextView relationText;
    private TextView gradeLabel;
    private TextView gradeText;
    private ImageView avatarArrow;
    private ImageView nicknameArrow;
    private ImageView sexArrow;
    private ImageView avatarIcon;
    private ImageView nicknameIcon2;

    private String[] emptyStringArray = new String[]{};
    /**
     * Sent with the submit request; it stays empty until a crop result is saved, and goes back to
     * empty when the saved file is missing.
     */
    private String avatarPath = "";
    /**
     * Filled by refreshTimestamp with a 14-character yyyyMMddHHmmss string.
     */
    String timestamp = "";
    /**
     * Key names grouped under one declaration; the methods in this class do not read them.
     */
    String childInfoPrefix = "childinfo_",
            childIdKey = "cid",
            childNameKey = "cname",
            childAvatarKey = "cavatar",
            sexKey = "sex",
            birthdayKey = "brithday",
            relationKey = "relation",
            goSchoolDateKey = "go_school_date",
            schoolIdKey = "school_id",
            schoolNameKey = "school_name",
            gradeIdKey = "grade_id",
            gradeNameKey = "grade_name",
            classIdKey = "class_id",
            classNameKey = "class_name";
    BaoBaoInfo childInfo = new BaoBaoInfo();
    /**
     * Replaced by a new PopupWindow each time showAvatarPopup runs, which is what a tap on sexRow
     * opens.
     */
    PopupWindow avatarPopup;
    /**
     * Package-visible and not assigned by any method in this class; submit refuses to go on while
     * it is empty.
     */
    String sexValue;
    /**
     * Set only in onActivityResult when resultCode is 291, from the text the nickname screen
     * returns.
     */
    private String nicknameValue;
    /**
     * Read at submit time from relationText, the view the birthday date picker writes into.
     */
    private String birthdayValue;

    /**
     * Read at submit time from gradeText, the view the relation request is anchored to.
     */
    private String relationValue;
    /**
     * Read from the cache entry UserSchoolInfo/SchoolId, both before the class request and again
     * at submit.
     */
    private String schoolIdValue;
    String schoolNameValue;
    String classNameValue;
    String gradeNameValue;
    private String classIdValue;
    /**
     * Replaced by a new LoadingDialog on every request; only the latest one is referenced.
     */
    LoadingDialog loadingDialog;
    private String provinceIdValue;
    private String cityIdValue;
    private UserInfoCache userService;
    /**
     * Used both as a parent directory for File and as a plain string prefix for avatarPath.
     */
    String avatarDirectory;
    /**
     * Assigned in onCreate; the request and submit methods pass it to toasts, caches and clients,
     * so they rely on onCreate having run.
     */
    Context context;

    /**
     * 添加宝宝请求结果的handler
     */
    private Handler addBabyHandler = new AddBaoBaoHandler(this);
    /**
     * Each handler is built with this activity and given to exactly one kind of request below:
     * relation, province, city, school or class.
     */
    private Handler relationHandler = new AddBaoBaoOptionsHandler(this);
    private Handler provinceHandler = new ProvinceListHandler(this);
    private Handler cityHandler = new CityListHandler(this);
    private Handler schoolHandler = new SchoolListHandler(this);
    private Handler classHandler = new ClassListHandler(this);


    private void applyCropResult(Intent data) {
        // Only the "data" extra is read, which exists because startCropImage asks for return-data.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            // Writes the bitmap to Andhead.png; saveAvatarFile deletes the file on any failure, so
            // the existence check below works as the success test.
            saveAvatarFile(photo);
            if (new File(avatarDirectory, "Andhead.png").exists()) {
                // Example: if avatarDirectory is "/x/" the path becomes "/x/Andhead.png"; the
                // string is joined with no separator added.
                avatarPath = avatarDirectory + "Andhead.png";
            } else {
                avatarPath = "";
            }
            // Reloads from disk rather than using the bitmap in hand, so the view shows exactly
            // what was saved.
            loadAvatarFromFile();
        }
    }


    /**
     * 从底部弹出的选择框
     */
    private void showAvatarPopup(View anchor) {
        // The popup layout is inflated with no parent because a PopupWindow hosts it, not the
        // activity's view tree.
        @SuppressLint("InflateParams") View popupView = LayoutInflater.from(this).inflate(2130903062, null);
        LinearLayout popupContainer = (LinearLayout) popupView
                .findViewById(2131296349);
        RelativeLayout takePhotoRow = (RelativeLayout) popupView
                .findViewById(2131296429);
        RelativeLayout fromGalleryRow = (RelativeLayout) popupView
                .findViewById(2131296430);
        RelativeLayout cancelRow = (RelativeLayout) popupView
                .findViewById(2131296351);
        ScreenAdapter popupLayoutHelper = new ScreenAdapter(this);
        // The container and its three rows get fixed spacing through ScreenAdapter before they are
        // shown.
        popupLayoutHelper.adaptRelativeLayout(popupContainer, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 25.0F);
        popupLayoutHelper.adaptLinearLayout(takePhotoRow, 0.0F, 0.0F, 0.0F, 20.0F,
                20.0F, 0.0F);
        popupLayoutHelper.adaptLinearLayout(fromGalleryRow, 0.0F, 0.0F, 3.0F, 20.0F,
                20.0F, 0.0F);
        popupLayoutHelper.adaptLinearLayout(cancelRow, 0.0F, 0.0F, 15.0F, 20.0F,
                20.0F, 0.0F);
        // The three rows' listeners are each handed this activity, so their actions run against
        // its state.
        takePhotoRow.setOnClickListener(new MaleClickListener2(this));
        fromGalleryRow.setOnClickListener(new FemaleClickListener2(this));
        cancelRow.setOnClickListener(new GenderCancelClickListener(this));
        avatarPopup = new PopupWindow(popupView);
        avatarPopup.setWidth(LayoutParams.MATCH_PARENT);//popwindow的 宽度
        avatarPopup.setHeight(LayoutParams.WRAP_CONTENT);//popwindow 的高度
        // A background drawable plus setOutsideTouchable lets a touch outside the popup dismiss
        // it; setFocusable also lets the back key close it.
        avatarPopup.setBackgroundDrawable(new BitmapDrawable());
        avatarPopup.setTouchable(true);
        avatarPopup.setFocusable(true);
        avatarPopup.setOutsideTouchable(true);
        // Shown at the bottom of the window that holds anchor, with no offset.
        avatarPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 选项选择器
     * 展示选项的集合
     *
     */
    final void showOptionPicker(View anchor, String[] textArray) {
        // Builds a string picker over textArray anchored at anchor, and registers the same picker
        // as the panel's callback.
        DatePickerPanel panel = new DatePickerPanel(this);
        panel.setCallback(panel.createStringPicker(anchor, textArray));
    }

    /**
     * 从file文件中获取宝宝的头像
     */
    private void loadAvatarFromFile() {
        // Uses the same file name saveAvatarFile writes, so the two must stay in step.
        String AndShowImagePath = avatarDirectory + "Andhead.png";
        File file = new File(AndShowImagePath);
        // If no file exists the image view keeps whatever it showed before.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(AndShowImagePath);
            avatarImage.setImageBitmap(bitmap);
        }
    }

    /**
     * 点击布局的集合
     */
    public void bindClickListeners() {
        // Needs findViews to have run first; any null row would throw here.
        avatarRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        relationRow.setOnClickListener(this);
        schoolRow.setOnClickListener(this);
        classRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        provinceRow.setOnClickListener(this);
        cityRow.setOnClickListener(this);
    }

    /**
     * Called with the cropped bitmap from applyCropResult; on success it leaves Andhead.png in
     * avatarDirectory, otherwise no file.
     */
    public void saveAvatarFile(Bitmap avatar) {
        //获取头像的地址
        File file = new File(avatarDirectory);
        //如果文件夹不存在
        if (!file.exists()) {
            //创建
            file.mkdirs();
        }
        // Always the same name, so each save replaces the previous avatar.
        file = new File(avatarDirectory, "Andhead.png");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            //保存头像
            boolean saved = avatar.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // A failed compress can leave a partial file, so it is deleted to keep the existence
            // check honest.
            if (!saved) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the file is removed as well, so a half-written avatar is never
            // picked up.
            file.delete();
        }
    }

    /**
     * 打开切图的工具
     */
    public void startCropImage(Uri uri) {
        // Uses the camera app's crop action; the result comes back to onActivityResult under
        // request code 3000.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 and a 300 by 300 output give a square avatar for the circular image
        // view.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Returns the cropped bitmap inside the result extras rather than writing it to a file.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3000);
    }

    /**
     * 刷新时间
     */
    @SuppressLint("SimpleDateFormat")
    public void refreshTimestamp() {
        Date date = new Date();
        // Example: every field is zero-padded, so the result is always 14 digits, four for the
        // year and two for each other part.
        timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }

    /**
     * 寻找控件 ID
     */
    public void findViews() {
        // Must run after setContentView, since these ids are looked up in that layout.
        avatarRow = (RelativeLayout) this.findViewById(2131296304);
        avatarLabel = (TextView) this.findViewById(2131296305);
        avatarArrow = (ImageView) this.findViewById(2131296306);
        avatarImage = (CircleImageView) this.findViewById(2131296307);
        avatarIcon = (ImageView) this.findViewById(2131296308);
        nicknameRow = (RelativeLayout) this.findViewById(2131296309);
        nicknameLabel = (TextView) this.findViewById(2131296310);
        nicknameText = (TextView) this.findViewById(2131296312);
        nicknameArrow = (ImageView) this.findViewById(2131296311);
        nicknameIcon2 = (ImageView) this.findViewById(2131296313);
        sexRow = (RelativeLayout) this.findViewById(2131296314);
        sexLabel = (TextView) this.findViewById(2131296315);
        sexText = (TextView) this.findViewById(2131296317);
        sexArrow = (ImageView) this.findViewById(2131296316);
        sexIcon = (ImageView) this.findViewById(2131296329);
        schoolRow = (RelativeLayout) this.findViewById(2131296338);
        schoolText = (TextView) this.findViewById(2131296339);
        nicknameIcon = (ImageView) this.findViewById(2131296340);
        birthdayIcon = (ImageView) this.findViewById(2131296341);
        classRow = (RelativeLayout) this.findViewById(2131296342);
        classText = (TextView) this.findViewById(2131296343);
        relationIcon = (ImageView) this.findViewById(2131296344);
        submitButton = (Button) this.findViewById(2131296346);
        birthdayRow = (RelativeLayout) this.findViewById(2131296319);
        relationLabel = (TextView) this.findViewById(2131296320);
        schoolIcon = (ImageView) this.findViewById(2131296321);
        relationText = (TextView) this.findViewById(2131296322);
        classIcon = (ImageView) this.findViewById(2131296318);
        extraIcon = (ImageView) this.findViewById(2131296323);
        relationRow = (RelativeLayout) this.findViewById(2131296324);
        gradeLabel = (TextView) this.findViewById(2131296325);
        gradeIcon = (ImageView) this.findViewById(2131296326);
        gradeText = (TextView) this.findViewById(2131296327);

        // Province and city views are looked up separately from the other rows.
        provinceRow = (RelativeLayout) this.findViewById(2131296330);
        cityRow = (RelativeLayout) this.findViewById(2131296334);
        provinceText = (TextView) this.findViewById(2131296331);
        cityText = (TextView) this.findViewById(2131296335);
        provinceArrow = (ImageView) this.findViewById(2131296332);
        cityArrow = (ImageView) this.findViewById(2131296336);
        provinceIcon = (ImageView) this.findViewById(2131296333);
        cityIcon = (ImageView) this.findViewById(2131296337);

        // Uses layoutHelper, which onCreate creates before calling this method.
        layoutHelper.adaptRelativeLayout(provinceText, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(cityText, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(provinceArrow, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(cityArrow, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(provinceIcon, 0.0F, 0.0F, 0.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(cityIcon, 0.0F, 0.0F, 0.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(avatarLabel, 0.0F, 0.0F, 78.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(avatarArrow, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(avatarImage, 130.0F, 130.0F, 32.0F, 0.0F, 33.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(avatarIcon, 0.0F, 0.0F, 0.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(nicknameLabel, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(nicknameArrow, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(nicknameText, 0.0F, 0.0F, 0.0F, 0.0F, 33.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(nicknameIcon2, 0.0F, 0.0F, 0.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(sexLabel, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(sexArrow, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(sexText, 0.0F, 0.0F, 0.0F, 0.0F, 33.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(sexIcon, 0.0F, 0.0F, 20.0F, 0.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(schoolText, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(nicknameIcon, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(birthdayIcon, 0.0F, 0.0F, 0.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(classText, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(relationIcon, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(submitButton, 0.0F, 85.0F, 75.0F, 22.0F, 22.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(relationLabel, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(schoolIcon, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(relationText, 0.0F, 0.0F, 0.0F, 0.0F, 33.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(classIcon, 0.0F, 0.0F, 0.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(gradeLabel, 0.0F, 0.0F, 40.0F, 35.0F, 0.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(gradeIcon, 0.0F, 0.0F, 0.0F, 0.0F, 36.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(gradeText, 0.0F, 0.0F, 0.0F, 0.0F, 33.0F, 0.0F);
        layoutHelper.adaptRelativeLayout(extraIcon, 0.0F, 0.0F, 0.0F, 35.0F, 0.0F, 0.0F);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 291 is checked apart from the request code, so it applies to whatever
        // activity returns it, including the nickname screen started with request code 0.
        if (resultCode == 291) {
            String x = data.getStringExtra("data");
            nicknameText.setText(x);
            nicknameValue = nicknameText.getText().toString();
        }
        // A cancelled pick, photo or crop does nothing.
        if (resultCode != RESULT_CANCELED) {
            // Request codes: 1000 expects a content Uri in data, 2000 a photo file named by the
            // cache, and 3000 the crop result.
            switch (requestCode) {
                case 1000:
                    Uri uri = data.getData();
                    startCropImage(uri);
                    break;
                case 2000:

                    // The photo file name is read from the cache entry USERTAKEPHOTO/USERTAKEPHOTO
                    // and resolved inside avatarDirectory.
                    uri = Uri.fromFile(new File(avatarDirectory, cacheGet
                            .getCacheStringG(context, "USERTAKEPHOTO",
                                    "USERTAKEPHOTO")));
                    startCropImage(uri);
                    break;
                case 3000:
                    // Only the crop branch checks data for null before using it.
                    if (data != null) {
                        applyCropResult(data);
                    }
                    break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, before the row ids here are matched.
        super.onClick(v);
        switch (v.getId()) {
            // Each case matches an id that findViews looked up; this one is avatarRow's, which
            // opens PhotoSelectPopup.
            case 2131296304:
                new PhotoSelectPopup(this, this, v);
                break;
            case 2131296309:
                startActivityForResult(new Intent(this,
                        AddBBNiChengActivity.class), 0);
                break;
            // sexRow's id opens the popup built in showAvatarPopup.
            case 2131296314:
                showAvatarPopup(v);
                break;
            case 2131296330://省份

                requestShengDate(provinceText);

                break;
            case 2131296334://城市

                // Each row in the chain needs the previous row's text to be non-empty: city needs
                // province, school needs city, class needs school.
                if (!TextUtils.equals(provinceText.getText().toString(), "")) {
                    requestShiDate(cityText);
                } else {
                    Toast.makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2131296338:
                if (!TextUtils.equals(cityText.getText().toString(), "")) {
                    requestSchoolDate(schoolText);
                } else {
                    Toast.makeText(this, "请先选择市区", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2131296342:
                if (!TextUtils.equals(schoolText.getText().toString(), "")) {
                    requestClassDate(classText);
                } else {
                    Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2131296319:

                // The birthday row writes the chosen date into relationText, which submit later
                // reads as birthdayValue.
                DatePickerPanel panel = new DatePickerPanel(this);
                panel.setCallback(panel.createDatePicker(relationText));

                break;
            case 2131296324:

                // The relation row anchors its request to gradeText, which submit later reads as
                // relationValue.
                reuestRelationData(gradeText);

                break;
            case 2131296346:
                // Every value is read fresh at submit time, so edits made after a failed submit
                // are picked up.
                birthdayValue = relationText.getText().toString();
                userService = new UserInfoCache(this);
                // All of the user's existing child ids go out with the new child.
                String[] childIds = userService.getAllChildIds();
                /**
                 * 拿到用户id
                 */
                String pId = UserInfoCache.getPid(context);
                relationValue = gradeText.getText().toString();
                // School and class ids and names come from the cache, not from the text views, so
                // the ids sent are whatever was last cached.
                schoolIdValue = cacheGet.getCacheStringG(context, "UserSchoolInfo", "SchoolId");
                schoolNameValue = cacheGet.getCacheStringG(context, "UserSchoolInfo", "SchoolName");
                classIdValue = cacheGet.getCacheStringG(context, "UserClassInfo", "classId");
                classNameValue = cacheGet.getCacheStringG(context, "UserClassInfo", "className");
                // Checks run in a fixed order and only the first missing field gets a toast; for
                // example, with no nickname and no sex only the nickname message is shown.
                if (TextUtils.isEmpty(pId)) {
                    Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(nicknameValue)) {
                    Toast.makeText(context, "请输入孩子昵称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(sexValue)) {
                    Toast.makeText(context, "请输选择孩子性别", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(birthdayValue)) {
                    Toast.makeText(context, "请选择孩子生日", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(relationValue)) {
                    Toast.makeText(context, "请选择孩子和宝宝的关系", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(schoolIdValue)) {
                    Toast.makeText(context, "请选择孩子学校", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(classIdValue)) {
                    Toast.makeText(context, "请选择孩子班级", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(classText.getText().toString(), "")) {
                    Toast.makeText(context, "请填写所有的信息", Toast.LENGTH_SHORT).show();

                } else {
                    // The network check comes after validation, so an offline user still sees
                    // field errors first.
                    if (CheckNet.checkNet(this)) {
                        loadingDialog = new LoadingDialog(context, "正在请求数据...");
                        ChildAddClient cc = new ChildAddClient(context,
                                addBabyHandler, pId, nicknameValue,
                                sexValue, birthdayValue,
                                avatarPath, relationValue, schoolIdValue,
                                classIdValue, childIds);
                        cc.setBaseControlInterface(cc);
                        // Sends the request as a multipart entity, so avatarPath can go out with
                        // the text fields.
                        cc.postMultipartEntityContext();

                    } else {
                        Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews runs.
        this.setContentView(2130903045);
        context = this;
        // context and layoutHelper are set before findViews, which depends on both.
        layoutHelper = new ScreenAdapter(context);
        setTitle("添加宝宝");
        showBackwardView(true);
        findViews();
        // Listeners are attached last, once every view field has been assigned.
        bindClickListeners();
    }

    /**
     * 请求班级数据
     */
    public void requestClassDate(View anchor) {
        // The school id is read from the cache before the text check, so it is refreshed even when
        // the request is refused.
        schoolIdValue = cacheGet.getCacheStringG(context, "UserSchoolInfo", "SchoolId");
        // Repeats the check onClick already made, so callers reaching it another way still get the
        // same guard.
        if (TextUtils.equals(schoolText.getText().toString(), "")) {
            Toast.makeText(context, "请先选择所在学校！", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckNet.checkNet(this)) {
                loadingDialog = new LoadingDialog(context, "正在请求数据...");
                // The anchor is stored before the request goes out, so it is in place when
                // classHandler is used.
                this.pickerAnchorView = anchor;
                GradeClassRequest cc = new GradeClassRequest(this,
                        classHandler, schoolIdValue);
                cc.setBaseControlInterface(cc);
                cc.postRequestParams();
            } else {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 请求学校数据
     */
    public void requestSchoolDate(View anchor) {
        // The city id comes from UserShiInfo/ShiId, the key this school request depends on.
        cityIdValue = cacheGet.getCacheStringG(context, "UserShiInfo", "ShiId");

        /**
         * 未选择市的情况
         */
        if (TextUtils.equals(cityText.getText().toString(), "")) {
            Toast.makeText(context, "请先选择所在市！", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckNet.checkNet(this)) {
                this.pickerAnchorView = anchor;
                loadingDialog = new LoadingDialog(context, "正在请求数据...");
                SchoolListRequest cc = new SchoolListRequest(this,
                        schoolHandler, cityIdValue);
                cc.setBaseControlInterface(cc);
                cc.postRequestParams();
            } else {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void requestShengDate(View anchor) {
        // Province is the head of the chain, so it needs no parent id, only a working network.
        if (CheckNet.checkNet(this)) {
            loadingDialog = new LoadingDialog(context, "正在请求数据...");
            this.pickerAnchorView = anchor;
            CityListClient cc = new CityListClient(this, provinceHandler);
            cc.setBaseControlInterface(cc);
            cc.postRequestParams();
        } else {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求市数据
     */
    public void requestShiDate(View anchor) {
        // The province id comes from UserShengInfo/ShengId and is passed to SubCityListClient.
        provinceIdValue = cacheGet.getCacheStringG(context, "UserShengInfo", "ShengId");
        /**
         * 未选择省份的情况
         */
        if (TextUtils.equals(provinceText.getText().toString(), "")) {
            Toast.makeText(context, "请先选择所在省份！", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckNet.checkNet(this)) {
                loadingDialog = new LoadingDialog(context, "正在请求数据...");
                this.pickerAnchorView = anchor;
                SubCityListClient cc = new SubCityListClient(this, cityHandler, provinceIdValue);
                cc.setBaseControlInterface(cc);
                cc.postRequestParams();
            } else {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 关系内容请求
     */
    public void reuestRelationData(View anchor) {
        // Like the other requests, it shows a loading dialog and stores the anchor before posting.
        if (CheckNet.checkNet(this)) {
            loadingDialog = new LoadingDialog(context, "正在请求数据...");
            // Uses relationAnchorView rather than pickerAnchorView, so a relation request does not
            // overwrite the region chain's anchor.
            this.relationAnchorView = anchor;
            RelationNameClient cc = new RelationNameClient(this,
                    relationHandler);
            cc.setBaseControlInterface(cc);
            cc.postRequestParams();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }
}
