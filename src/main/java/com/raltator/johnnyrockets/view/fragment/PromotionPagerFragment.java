/*
 * Shows one promotion as a page. The model arrives in the fragment's arguments and its image is
 * loaded into the page. A click on the image opens a dialog with the promotion's name, description
 * and image. The dialog's positive button opens the promotion's url through Intents.goToWebSite,
 * and the negative button only closes the dialog.
 */
package com.raltator.johnnyrockets.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltator.johnnyrockets.R;
import com.raltator.johnnyrockets.controller.utility.Intents;
import com.raltator.johnnyrockets.model.PromotionModel;

public class PromotionPagerFragment extends AbstractFragment {

    @InjectView(R.id.img_promotion)
    ImageView imgPromotion;

    static final String ARG_MODEL = "model";

    PromotionModel promotionModel;

    /**
     * The model goes in the arguments, where onCreateView reads it, also when the system makes
     * the fragment again.
     */
    public static PromotionPagerFragment getInstace(PromotionModel model){
        PromotionPagerFragment frag = new PromotionPagerFragment();
        Bundle args = new Bundle();
        // putSerializable needs PromotionModel to be Serializable.
        args.putSerializable(ARG_MODEL, model);
        frag.setArguments(args);

        return frag;
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.fragment_pager_promotion;
    }

    @Override
    public void initLoader() {

    }

    @Override
    public void endLoader() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The fragment must have been made with getInstace, the only place here that sets the
        // arguments.
        promotionModel = (PromotionModel) getArguments().getSerializable(ARG_MODEL);
        ImageLoader.getInstance().displayImage(promotionModel.getImgUrl(), imgPromotion);

        return view;
    }

    @OnClick(R.id.img_promotion)
    public void setImgPromotionClick(){
        createDetailDialog();
    }

    /**
     * Views of the detail dialog, looked up again each time createDetailDialog builds one.
     */
    TextView dlgTitle;
    TextView dlgDescription;
    ImageView dlgImg;

    protected void createDetailDialog(){
        // The true argument wraps the custom view in a scroll view. forceStacking puts the two
        // buttons one above the other.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_promotion_detail, true)
                .positiveColorRes(R.color.red)
                .negativeColorRes(R.color.gray)
                .forceStacking(true)
                .positiveText(R.string.dlg_promotion_detail_positive_button)
                .negativeText(R.string.dlg_promotion_detail_negative_button)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        // Uses the model taken from the arguments in onCreateView, so the dialog
                        // opens the url of this page's promotion.
                        startActivity(Intents.goToWebSite(promotionModel.getUrl()));
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {

                    }
                }).build();

        inflateViewDetail(dialog);

        dialog.show();
    }

    protected void inflateViewDetail(MaterialDialog dialog){
        dlgTitle = (TextView)dialog.getCustomView().findViewById(R.id.title);
        // toUpperCase with no argument uses the device's default locale.
        dlgTitle.setText(promotionModel.getName().toUpperCase());

        dlgDescription = (TextView)dialog.getCustomView().findViewById(R.id.description);
        dlgDescription.setText(promotionModel.getInfo());

        dlgImg = (ImageView)dialog.getCustomView().findViewById(R.id.img);
        ImageLoader.getInstance().displayImage(promotionModel.getImgUrl(), dlgImg);
    }


}
