/*
 * Test contract for a personal-center screen: getTest takes no arguments, the model's testData
 * takes a raw callback, and the view receives a list of PutchasedBean items.
 */
package com.veltatec.app_purchased.mvp.contrat;

import com.veltatec.app_purchased.bean.PutchasedBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.util.List;

/**
 * 测试协议
 */

public interface PerdonslCenterContract {

    interface Model extends IBaseModel{
       void testData( OnResultCallBack callBack);

    }

    interface View extends IBaseView{

        void testData(List<PutchasedBean> testBeans);

    }

    interface Presenter{
        void getTest();

    }
}
