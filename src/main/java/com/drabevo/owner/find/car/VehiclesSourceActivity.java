/*
 * Shows one vehicle source's details and lets the user offer goods to its owner, call the owner,
 * view photos or share the source. initViews reads the "CustomerId", "id" and "where" extras and
 * loads the detail by id into the views and fields. It also asks a helper Send2CarActivity
 * instance for the user's goods count through the size() callback. The send button branches on
 * where. When where is 1, it calls selectCarry with the goodsId fetched by getCarriersGood.
 * Otherwise it prompts the user to publish goods when the count is 0, or opens Send2CarActivity
 * for result 9004. A RESULT_OK from that screen is passed back to this screen's own caller before
 * it closes.
 */
package com.drabevo.owner.find.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.CarSourceMessageBean;
import com.drabevo.owner.bean.CarriersGoodBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.list.AddGoodsActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.share.ShareActivity;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.user.carry.CarryNet;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.CircleImageViewNew;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class VehiclesSourceActivity extends BaseActivity implements Send2CarActivity.GoodsSize {

    /**
     * Created directly with new rather than started, and used only to call getGoodsList and init
     * so that the goods count arrives through size(). Its screen is never shown from this
     * instance.
     */
    Send2CarActivity send = new Send2CarActivity();

    @ViewInject(R.id.title_tv_title)
    FontTextView title;
    @ViewInject(R.id.vehicles_source_people_head)
    CircleImageViewNew PeopleHead;
    @ViewInject(R.id.vehicles_source_name)
    FontTextView PeopleName;
    @ViewInject(R.id.vehicles_source_start)
    FontTextView Start;
    @ViewInject(R.id.vehicles_source_end)
    FontTextView End;
    @ViewInject(R.id.vehicles_source_car_num)
    FontTextView CarNum;
    @ViewInject(R.id.vehicles_source_car_head)
    ImageView CarHead;
    @ViewInject(R.id.vehicles_source_car_info)
    FontTextView CarInfo;
    @ViewInject(R.id.vehicles_source_time)
    FontTextView time;
    @ViewInject(R.id.title_iv_share)
    LinearLayout share;
    @ViewInject(R.id.vehicles_source_heavy)
    FontTextView heavy;
    /**
     * Launch mode from the "where" extra, where 1 selects the carrier flow (getCarriersGood plus
     * selectCarry) and any other value the send-to-owner flow.
     */
    int where;
    CallServiceTool CallTool;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    int RoleId;
    /**
     * The owner id as the server's string, which is passed unchanged to Send2CarActivity.
     * CustomerId holds the same id parsed to int for OwnerInfoActivity.
     */
    String carCarstomerId; // 车源机主ID
    String OwnerHeadimg; // 车主头像
    String CarHeadimg; // 车辆头像
    /**
     * carSourceId comes from the detail response and is used for sharing and for Send2CarActivity.
     * id is the Intent's value and is used for every request this screen sends.
     */
    int carSourceId;// 车源ID
    int goodsId;
    int id;// 车源ID
    MyDialog dialog;
    /**
     * Starts as the Intent's "CustomerId" (-1 if absent) and is overwritten by the detail response
     * on success.
     */
    int CustomerId; // 车主ID

    /**
     * Stays 0 until size() is called back, so a tap on the send button before the count arrives
     * takes the "publish goods first" dialog branch.
     */
    int GoodsSize; // 当前车主有多少货源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_vehicles_source_layout);
    }

    @Override
    protected void initViews() {
        // Paired with the pb.onOff() in InfoById's not-logged-in return and in each of its
        // callbacks.
        pb.onOff();
        CustomerId = getIntent().getIntExtra("CustomerId", -1);// 车主 ID
        id = getIntent().getIntExtra("id", -1);// 车源ID
        CallTool = new CallServiceTool(this);
        where = getIntent().getIntExtra("where", 0);
        // Requested early so that goodsId is set by the time the user taps the send button in the
        // carrier flow.
        if (where == 1) {
            getCarriersGood();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        title.setText("车源详情");
        share.setVisibility(View.VISIBLE);
        if (id != -1) {
            InfoById();
        }
        // 借助 Send2CarActivity 查询当前货源数量，结果回调到 size()
        send.init(this);
        if (UserInfo.loginBean != null) {
            // Passing 1 as isSend2 makes getGoodsList skip the pull-to-refresh completion, since
            // no list is attached to this helper.
            send.getGoodsList(0, 1);
        }
    }

    /**
     * 获取货源数量回调接口
     */
    @Override
    public void size(int size) {
        GoodsSize = size;

    }

    /**
     * Fetches the detail for id and fills the owner, route, vehicle and date views. Code 4000 is
     * success, and any other code shows the server message.
     */
    private void InfoById() {
        if (UserInfo.loginBean == null) {
            pb.onOff();
            Toast.makeText(getBaseContext(), "您还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CarSourceId", id);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.CarSourceDetail, map,
                new MyCallBack<CarSourceMessageBean>() {
                    @Override
                    public void onSuccess(CarSourceMessageBean result) {
                        super.onSuccess(result);
                        pb.onOff();
                        if (result.getCode() == 4000) {
                            // Stored for the phone button, which places the call only once this is
                            // non-null.
                            phone = result.getSource().getMobile(); // 电话
                            // 车主ID
                            CustomerId = Integer.valueOf(result.getSource()
                                    .getCustomerId());
                            OwnerHeadimg = result.getSource().getUserPhoto(); // 头像
                            if (OwnerHeadimg != null && !OwnerHeadimg.equals("")) {
                                imageLoader.displayImage(OwnerHeadimg, PeopleHead);
                            }
                            PeopleName.setText(result.getSource().getRealName());
                            // An address that is null or exactly "0" is skipped, leaving that
                            // view's text unchanged, and other addresses are shortened by
                            // SubCityTool.subCity.
                            if (result.getSource().getStartAddress() != null
                                    && !result.getSource().getStartAddress().equals("0")) {
                                Start.setText(SubCityTool.subCity(result
                                        .getSource().getStartAddress()));
                            }
                            if (result.getSource().getEndAddress() != null
                                    && !result.getSource().getEndAddress().equals("0")) {
                                End.setText(SubCityTool.subCity(result
                                        .getSource().getEndAddress()));
                            }
                            // 车源机主ID
                            carCarstomerId = result.getSource().getCustomerId();
                            // 车源ID
                            carSourceId = result.getSource().getCarSourceId();
                            String info = result.getSource().getCarNumber();
                            // The integer status is looked up as a string key. For example, status
                            // 2 looks up "2", and when the key exists its label is appended after
                            // the car number and a space.
                            String key = Integer.toString(result.getSource()
                                    .getSourceStatus());
                            if (DataConstant.SourceTypeMap != null
                                    && DataConstant.SourceTypeMap
                                    .containsKey(key)) {
                                info = StringUtil.appand(info, " ");
                                info = StringUtil.appand(info,
                                        DataConstant.SourceTypeMap.get(key));
                            }
                            CarNum.setText(info);
                            // 车主角色ID
                            RoleId = result.getSource().getRoleId();
                            if (result.getSource().getPublishDate() != null) {
                                time.setText(result.getSource().getPublishDate());
                            }
                            CarHeadimg = result.getSource().getCarHeadImage(); // 车辆头像
                            if (CarHeadimg != null && !CarHeadimg.equals("")) {
                                imageLoader.displayImage(CarHeadimg, CarHead);
                            }
                            // The type is joined with a space and the car length followed by "米".
                            // When the type is null, null is passed to setText.
                            String type = result.getSource().getCarType();
                            if (type != null) {
                                type = StringUtil.appand(type, " ");
                                type = StringUtil.appand(type, result.getSource()
                                        .getCarLength(), "米");
                            }
                            CarInfo.setText(type);
                        } else {
                            ToastUtil.show(VehiclesSourceActivity.this,
                                    result.getResultMessage(), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        pb.onOff();
                    }
                });
    }

    /**
     * Used only in the carrier flow. It fetches the goods id tied to this user and vehicle source,
     * which selectCarry later sends.
     */
    public void getCarriersGood() {
        if (UserInfo.loginBean == null) {
            Toast.makeText(getBaseContext(), "您还没有登录", Toast.LENGTH_SHORT).show();
        } else {
            CarryNet carryNet = new CarryNet();
            carryNet.getCarriersGood(UserInfo.loginBean.getSource().getUserId(),
                    Integer.valueOf(id).toString(), UserInfo.loginBean
                            .getSource().getAccessToken(),
                    UserInfo.loginBean.getSource().getUserId(),
                    new MyCallBack<CarriersGoodBean>() {
                        @Override
                        public void onSuccess(CarriersGoodBean result) {
                            super.onSuccess(result);
                            goodsId = result.getSource().getGoodsId();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                        }
                    });
        }
    }

    /**
     * Sends goodsId and id to CarryNet.selectCarry. Code 4000 closes the screen with RESULT_OK,
     * and other codes only show the message.
     */
    public void selectCarry() {
        CarryNet carryNet = new CarryNet();
        pb.onOff();
        carryNet.selectCarry(goodsId, id,
                UserInfo.loginBean.getSource().getAccessToken(),
                UserInfo.loginBean.getSource().getUserId(),
                new MyCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel result) {
                        super.onSuccess(result);
                        pb.onOff();
                        Toast.makeText(getBaseContext(),
                                result.getResultMessage(), Toast.LENGTH_SHORT)
                                .show();
                        if (result.getCode() == 4000) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        pb.onOff();
                    }
                });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back,
            R.id.vehicles_source_callcar, R.id.vehicles_source_people_layout,
            R.id.vehicles_source_people_head, R.id.vehicles_source_phone,
            R.id.vehicles_source_car_head, R.id.title_iv_share})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.vehicles_source_people_layout: // 机主信息
                Intent owner = new Intent(VehiclesSourceActivity.this,
                        OwnerInfoActivity.class);
                // -1 means neither the Intent nor the detail supplied an owner id, so the extra is
                // left out.
                if (CustomerId != -1) { //机主ID
                    owner.putExtra("CustomerId", CustomerId);
                }
                owner.putExtra("RoleId", RoleId);//机主角色ID
                startActivity(owner);
                break;
            case R.id.vehicles_source_people_head: // 机主头像
                Intent HeadIntent = new Intent(VehiclesSourceActivity.this,
                        ShowImageActivity.class);
                HeadIntent.putExtra("url", OwnerHeadimg);
                startActivity(HeadIntent);
                break;
            case R.id.vehicles_source_car_head: // 车源头像
                Intent CarIntent = new Intent(VehiclesSourceActivity.this,
                        ShowImageActivity.class);
                CarIntent.putExtra("url", CarHeadimg);
                startActivity(CarIntent);
                break;
            case R.id.title_iv_share:
                Intent intent = new Intent(VehiclesSourceActivity.this, ShareActivity.class);
                intent.putExtra("where", 2);
                // carSourceId is 0 until the detail request succeeds.
                intent.putExtra("id", carSourceId);
                startActivity(intent);
                break;
            case R.id.vehicles_source_phone: // 拨打电话
                if (phone != null) {
                    // Passes the user's own mobile, the owner's phone from the detail and the
                    // displayed owner name to CallServiceTool.VoiceCall.
                    CallTool.VoiceCall(UserInfo.loginBean.getSource().getMobile(), phone, PeopleName.getText().toString().trim());
                }
                break;
            case R.id.vehicles_source_callcar: // 发送给车主
                if (where == 1) {
                    selectCarry();

                } else {
                    // With no goods counted, the user is offered the publish screen. Otherwise
                    // Send2CarActivity is started for result 9004 to pick one goods item for this
                    // source.
                    if (GoodsSize == 0) {
                        CallCarDialog();
                    } else {
                        Intent call = new Intent(VehiclesSourceActivity.this,
                                Send2CarActivity.class);
                        call.putExtra("CarSourceId", carSourceId);
                        call.putExtra("CustomerId", carCarstomerId);
                        startActivityForResult(call, 9004);
                    }
                }

                break;
        }
    }

    String phone = null;

    /**
     * The "去发布" button opens AddGoodsActivity with call 1022 without waiting for a result, and
     * either button dismisses the dialog.
     */
    private void CallCarDialog() {
        dialog = new MyDialog(VehiclesSourceActivity.this);
        dialog.setTitle("您还没有发布货源，\n\n发布货源让车主找到你！");
        dialog.setNOIsInfo(View.GONE);
        dialog.setYes("去发布");
        dialog.setNo("一会再发");
        dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
            @Override
            public void onYesFontButtoClick(MyDialog dialog) {
                Intent call = new Intent(VehiclesSourceActivity.this,
                        AddGoodsActivity.class);
                call.putExtra("call", 1022);
                startActivity(call);

                dialog.dismiss();
            }

            @Override
            public void onNoFontButtoClick(MyDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the helper and call tool when the screen is destroyed.
        if (send != null) {
            send = null;
        }
        if (CallTool != null) {
            CallTool = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9004 with RESULT_OK means the goods were sent, so this screen passes RESULT_OK
        // on to its own caller and closes. Any other result leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9004:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
