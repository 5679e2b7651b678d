/*
 * Holds the views of one restaurant item in a list: its image, a delivery icon, the name, the
 * address, a get-in-line label and the phone. The annotated fields are filled by the ButterKnife
 * call in AbstractHolder's constructor through RestaurantHolder$$ViewInjector, so they are usable
 * once super returns. Getters and setters expose each view.
 */
package com.raltator.johnnyrockets.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.raltator.johnnyrockets.R;

public class RestaurantHolder extends AbstractHolder {

    /**
     * Each id here must be present in the item layout, since the injector looks up every one of
     * these views as required.
     */
    @InjectView(R.id.img_restaurant)
    ImageView imgRestaurant;

    @InjectView(R.id.delivery)
    ImageView delivery;

    @InjectView(R.id.name_restaurant)
    TextView nameRestaurant;

    @InjectView(R.id.address)
    TextView addressRestaurant;

    @InjectView(R.id.get_in_line)
    TextView getInLine;

    @InjectView(R.id.phone)
    TextView phoneRestaurant;

    /**
     * Calling super is enough, because it runs the injection and binds all six fields before this
     * constructor returns.
     */
    public RestaurantHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImgRestaurant() {
        return imgRestaurant;
    }

    /**
     * A setter replaces only the holder's reference; the view inside the item layout stays as it
     * was.
     */
    public void setImgRestaurant(ImageView imgRestaurant) {
        this.imgRestaurant = imgRestaurant;
    }

    public ImageView getDelivery() {
        return delivery;
    }

    public void setDelivery(ImageView delivery) {
        this.delivery = delivery;
    }

    public TextView getNameRestaurant() {
        return nameRestaurant;
    }

    public void setNameRestaurant(TextView nameRestaurant) {
        this.nameRestaurant = nameRestaurant;
    }

    public TextView getAddressRestaurant() {
        return addressRestaurant;
    }

    public void setAddressRestaurant(TextView addressRestaurant) {
        this.addressRestaurant = addressRestaurant;
    }

    public TextView getGetInLine() {
        return getInLine;
    }

    public void setGetInLine(TextView getInLine) {
        this.getInLine = getInLine;
    }

    public TextView getPhoneRestaurant() {
        return phoneRestaurant;
    }

    public void setPhoneRestaurant(TextView phoneRestaurant) {
        this.phoneRestaurant = phoneRestaurant;
    }
}
