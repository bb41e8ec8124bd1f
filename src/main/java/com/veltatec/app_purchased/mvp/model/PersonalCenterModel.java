/*
 * Personal-center test model whose testData body is empty, so no request is made and the callback
 * is never called.
 */
package com.veltatec.app_purchased.mvp.model;

import com.veltatec.app_purchased.mvp.contrat.PerdonslCenterContract;
import com.veltatec.base.net.callback.OnResultCallBack;

public class PersonalCenterModel implements PerdonslCenterContract.Model {

    @Override
    public void testData( OnResultCallBack callBack) {


    }
}
