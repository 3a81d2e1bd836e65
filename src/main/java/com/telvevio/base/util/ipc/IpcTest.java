/*
 * Sample IpcHandler with three ipc_Test overloads. In the service process each overload runs its
 * own body. Elsewhere it sends its arg_id and arguments through the inherited invoke. The service
 * process's handler then maps the arg_id back to the same overload and returns the result as a
 * string.
 */
package com.telvevio.base.util.ipc;

import android.content.ContentValues;

import com.telvevio.base.util.CMLog;
import com.telvevio.base.util.RuntimeCheck;

/**
 * 测试类
 *
 */

public class IpcTest extends IpcHandler{

    private static final String TAG = "zzb_ipc";

    //setup arg_id start.
    private static final int IPC_TEST1 = 1;
    private static final int IPC_TEST2 = 2;
    private static final int IPC_TEST3 = 3;
    //setup arg_id end.

    private static IpcTest mInstance;


    /**
     * 拿出实例对象
     */
    public static IpcTest getInstance(){
        // ipcHandle reaches this class only through getInstance, so within a process the provider
        // reuses one instance.
        if(mInstance==null){
            mInstance = new IpcTest();
        }
        return mInstance;
    }

    private IpcTest() {
        if(RuntimeCheck.IsServiceProcess()) {
            CMLog.d(TAG,"调用了构造方法");
        }
    }

    /**
     * 不携带参数, 无返回值的
     */
    public void ipc_Test(){
        if(RuntimeCheck.IsServiceProcess()){
            CMLog.d(TAG,"调用了----------ipc_Test");
        }
        else{
            invoke(createParams(IPC_TEST1));//传递arg_id
        }
    }

    /**
     * 携带基本类型参数, 有返回值的
     */
    public int ipc_Test(boolean s,int i){
        if (RuntimeCheck.IsServiceProcess()) {
            return 2;
        }

        // The reply comes back as text and is parsed to an int; for example, the service's 2
        // arrives as "2".
        String ret = invoke(createParams(IPC_TEST2, s, i), i);
        return new Integer(ret);
    }

    /**
     * 携带基本类型参数, 有返回值的
     */
    public String ipc_Test(int some_arg,String str){
        if(RuntimeCheck.IsServiceProcess()){
            CMLog.d(TAG,"这是服务进程调用的test");
            return "这是服务进程调用的test";
        }
        else{
            return invoke(createParams(IPC_TEST3, some_arg, str));//传递arg_id
        }
    }


    @Override
    public String handler(ContentValues cvs) {
        try {
            // Parameter indexes 0 and 1 follow the order given to createParams. An arg_id outside
            // 1 to 3 returns null, which insert turns into an empty result.
            switch (cvs.getAsInteger("arg_id")) {
                case IPC_TEST1:
                    ipc_Test();
                    return "";
                case IPC_TEST2:
                    return String.valueOf(ipc_Test((Boolean) getParam(cvs, 0), (Integer) getParam(cvs, 1)));
                case IPC_TEST3:
                    return ipc_Test((Integer) getParam(cvs, 0), (String) getParam(cvs, 1));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
