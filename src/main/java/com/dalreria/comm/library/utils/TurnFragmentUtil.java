package com.dalreria.comm.library.utils;

import org.prinolor.android.utils.RxFragmentUtil;

/**
 * <pre>
 *     @desc: 将fragment需要的控制都放在这里进行控制
 * </pre>
 */
public class TurnFragmentUtil extends RxFragmentUtil {
}
