/*
 * Presenter for a personal-centre screen that only creates a PersonalCenterModel; start and
 * getTest make no request and never touch the view.
 */
package com.veltatec.app_purchased.mvp.presenter;

import com.veltatec.app_purchased.mvp.contrat.PerdonslCenterContract;
import com.veltatec.app_purchased.mvp.model.PersonalCenterModel;
import com.veltatec.base.mvp.BasePresenter;

public class PersonalCenterPresenter extends BasePresenter<PerdonslCenterContract.Model,PerdonslCenterContract.View> implements PerdonslCenterContract.Presenter {


    @Override
    protected PerdonslCenterContract.Model createModule() {
        return new PersonalCenterModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void getTest() {

    }


}
