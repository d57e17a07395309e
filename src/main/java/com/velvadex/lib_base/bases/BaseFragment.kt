/*
 * Gives layout-based fragments a binding of type B, built by reflection once the view exists, and
 * then calls initView.
 */
package com.velvadex.lib_base.bases

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/** Binds the view with B, whose constructor takes the root view. */
abstract class BaseFragment<B : Any, VM : BaseViewModel>(layoutId: Int) : Fragment(layoutId) {
    lateinit var binding: B
    abstract fun initView(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // B comes from the direct superclass's first type argument, so a subclass must extend
        // BaseFragment<B, VM> directly with a concrete class, and B needs a public constructor
        // taking View.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        binding = type.getConstructor(View::class.java).newInstance(view)
        initView(savedInstanceState)
    }
}

open class BaseViewModel : ViewModel()
