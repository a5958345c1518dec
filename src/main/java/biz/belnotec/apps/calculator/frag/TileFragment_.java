/*
 * Collects nine numeric inputs, sends them with stored key and location strings through
 * ServiceApi.zlTile, and shows the three result strings the reply carries. onViewCreated binds the
 * views and wires three listeners. The spinner and the preset list both write a value into midu.
 * The compute button checks login, validates and parses the inputs, opens a progress dialog and
 * starts the request. The reply comes back as a Message to handleMessage, which closes the dialog
 * and either fills danjia, danzhong and zzhongliang or shows an error toast. The request handler
 * and the dialog methods come from BaseFragment.
 */
package biz.belnotec.apps.calculator.frag;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import biz.belnotec.apps.calculator.BaseFragment;
import biz.belnotec.apps.calculator.HandlerCode;
import biz.belnotec.apps.calculator.MainApplication;
import biz.belnotec.apps.calculator.R;
import biz.belnotec.apps.calculator.api.ServiceApi;
import biz.belnotec.apps.calculator.bean.ZlBeanRes;

import cn.trinea.android.common.util.PreferencesUtils;

import syleria.calculator.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TileFragment_ extends BaseFragment {
	private Spinner spinner1;
	/**
	 * whbanjing through shuliang, plus hudu and gongjinjia below, are the nine inputs read and
	 * trimmed on each compute click; midu can also be filled by the spinner or the preset list.
	 */
	private EditText whbanjing;
	private EditText nhbanjing;
	private EditText wagao;
	private EditText wakuan;
	private EditText wahou;
	private EditText midu;
	private EditText shuliang;
	/**
	 * danzhong, zzhongliang and danjia only display results: handleMessage writes the three
	 * ZlBeanRes strings into them when ret is 200.
	 */
	private TextView danzhong;
	private EditText hudu;
	private TextView zzhongliang;
	private Button compute;
	private PopupWindow pop;
	private ListView listview;
	private ArrayAdapter<String> adapter;
	private LinearLayout select_;
	private View popContent;
	private TextView danjia;
	private EditText gongjinjia;
    /**
     * Refilled by getData with three fixed strings each time the view is created.
     */
    private ArrayList<String> names;
    /**
     * Returns a new instance on each call, so that no Activity gets one that another still holds.
     */
    public static TileFragment_ newInstance() {
        return new TileFragment_();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        return inflater.inflate(R.layout.tile_fragment_,container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
        danjia = view.findViewById(R.id.danjia);
        gongjinjia = view.findViewById(R.id.gongjinjia);
        spinner1 = view.findViewById(R.id.spinner1);
        // Spinner entries come from the material_array resource; only their positions matter, as
        // the listener below maps a position, not the text, to a midu value.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(),R.array.material_array, android.R.layout.simple_spinner_item); // 创建一个数组适配器
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置下拉列表的风格
        spinner1.setAdapter(adapter1); // 将adapter 添加到spinner中
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Example: choosing position 1 writes "4.8" into midu; positions past 2 fall to
                // default and leave midu as it was, including a value typed by hand. midu is read
                // when a selection arrives, not when the listener is set, so it may be assigned
                // later in this method.
                switch (position) {
                    case 0:
                        midu.setText("7.5");
                        break;
                    case 1:
                        midu.setText("4.8");
                        break;
                    case 2:
                        midu.setText("8.4");
                        break;

                    default:
                        break;
                }
            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        whbanjing = view.findViewById(R.id.whbanjing);
        nhbanjing = view.findViewById(R.id.nhbanjing);
        wagao = view.findViewById(R.id.wagao);
        wakuan = view.findViewById(R.id.wakuan);
        wahou = view.findViewById(R.id.wahou);
        hudu = view.findViewById(R.id.hudu);
        midu = view.findViewById(R.id.midu);
        shuliang = view.findViewById(R.id.shuliang);
        danzhong = view.findViewById(R.id.danzhong);
        zzhongliang = view.findViewById(R.id.zzhongliang);
        compute = view.findViewById(R.id.compute);
        // The preset list is inflated with no parent, so it stays apart from the fragment's view
        // and its root layout params are not applied.
        popContent = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_list, null);
        listview = popContent
                .findViewById(R.id.list_view);

        // Each preset row holds a midu string; tapping one copies it into midu unchanged.
        adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.online_user_list_item);
        adapter.add("3.8");
        adapter.add("4.5");
        adapter.add("6");
        adapter.add("8");
        adapter.add("7.5");
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position matches the order of the adds above.
                midu.setText(adapter.getItem(position));
                pop.dismiss();
            }
        });
        compute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a login, login() is called and nothing is read or sent; this tap ends
                // there.
                if (!MainApplication.getInstance().isLogin()) {
                    login();
                } else {
                    // Each field is trimmed so that text made only of spaces counts as empty in
                    // the check below.
                    String mwhbanjing = whbanjing.getText().toString().trim();
                    String mnhbanjing = nhbanjing.getText().toString().trim();
                    String mwagao = wagao.getText().toString().trim();
                    String mwakuan = wakuan.getText().toString().trim();
                    String mwahou = wahou.getText().toString().trim();
                    String mhudu = hudu.getText().toString().trim();
                    String mshuliang = shuliang.getText().toString().trim();
                    String mmidu = midu.getText().toString().trim();
                    String mgongjinjia = gongjinjia.getText().toString().trim();


                    // All nine fields are required. If any is empty after trimming, a short toast
                    // is shown and no request goes out.
                    if (mwhbanjing.length() == 0 || mnhbanjing.length() == 0
                            || mwagao.length() == 0 || mwakuan.length() == 0
                            || mwahou.length() == 0
                            || mhudu.length() == 0 ||  mmidu.length() == 0
                            || mshuliang.length() == 0 || mgongjinjia.length() == 0){
                        Toast.makeText(
                                getActivity(),
                                getResources().getString(R.string.no_complete_info),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The inputs are sent as numbers. shuliang must parse as an integer; the
                        // other fields may be decimals. A value that does not parse, such as a lone
                        // ".", shows a short toast and no request goes out.
                        try {
                            float mwhbanjingFloat = Float.parseFloat(mwhbanjing);
                            float mnhbanjingFloat = Float.parseFloat(mnhbanjing);
                            float mwagaoFloat = Float.parseFloat(mwagao);
                            float mwakuanFloat = Float.parseFloat(mwakuan);
                            float wahouFloat = Float.parseFloat(mwahou);
                            float mhuduFloat = Float.parseFloat(mhudu);
                            float mmiduFloat = Float.parseFloat(mmidu);
                            // Integer.parseInt takes whole numbers only: "12" gives 12, but "12.0"
                            // or "1.5" throws and lands in the catch below.
                            int mShuliangInt = Integer.parseInt(mshuliang);
                            float mgongjinjiaFloat = Float.parseFloat(mgongjinjia);

                            // The dialog opens only after all nine values parsed, so a parse
                            // failure never leaves it open; handleMessage closes it on SUCCESS or
                            // FAIL.
                            openProgressDialog();
                            // The argument order differs from the field order: after the key come
                            // whbanjing, nhbanjing, wagao, wakuan, wahou, hudu, midu, then
                            // gongjinjia before shuliang, then the strings stored under
                            // key_Longitude, key_Latitude and key_AddrStr. The reply arrives later
                            // at handleMessage through handler.
                            ServiceApi.zlTile(handler, PreferencesUtils.getString(
                                            MainApplication.getInstance(), "key"),
                                    mwhbanjingFloat,mnhbanjingFloat ,
                                    mwagaoFloat,mwakuanFloat,
                                    wahouFloat,mhuduFloat,mmiduFloat,mgongjinjiaFloat, mShuliangInt, PreferencesUtils.getString(
                                            MainApplication.getInstance(), "key_Longitude"), PreferencesUtils.getString(
                                            MainApplication.getInstance(), "key_Latitude"), PreferencesUtils.getString(
                                            MainApplication.getInstance(), "key_AddrStr"));
                        } catch (NumberFormatException e) {
                            // A throw from any of the nine parses skips the dialog and the
                            // request; every field keeps the text the user typed.
                            ToastUtil.show(getActivity(), getString(R.string.tip_error_number));
                        }



                    }
                }
            }


        });




}

    /**
     * Replaces names with a new three-element list of fixed strings on every call and returns that
     * list; earlier contents are dropped.
     */
    public List<String> getData(){
        names = new ArrayList<String>();
        names.add("10234124");
        names.add("88877111");
        names.add("ad93827166");
        return names;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only SUCCESS and FAIL are handled here; any other what value passes through the switch
        // untouched.
        switch (msg.what) {

            case HandlerCode.SUCCESS: {

                // The dialog is closed before the null check, so it closes even when the message
                // carries no object.
                closeProgressDialog();
                if (msg.obj != null) {
                    ZlBeanRes resp = (ZlBeanRes) msg.obj;
                    // ret 200 fills the three result views; any other ret leaves them as they were
                    // and shows the reply's msg instead.
                    if (resp.getRet() == 200) {
                        danjia.setText(resp.getDanjia());
                        danzhong.setText(resp.getDanzhong());
                        zzhongliang.setText(resp.getZongzhong());


                    } else {
                        ToastUtil.show(getActivity(), resp.getMsg());
                    }
                }
            }
            break;
            case HandlerCode.FAIL: {
                closeProgressDialog();
                if (msg.obj != null) {
                    // For FAIL the object is shown through its toString, whatever its type.
                    ToastUtil.show(getActivity(), msg.obj.toString());
                }
            }
            break;
        }

        // Every message, handled here or not, is then passed to BaseFragment's handleMessage, and
        // its result is returned.
        return super.handleMessage(msg);
    }
}
