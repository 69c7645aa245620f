/*
 * Displays the image whose URI string arrives in the "uri" intent extra, loading it with Glide;
 * the back button closes the screen.
 */
package com.valredex.webtools.activities

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.valredex.webtools.databinding.ActivityStatusViewBinding

class StatusViewActivity : AppCompatActivity() {
    /**
     * The binding is created lazily on first use, which is inside onCreate once layoutInflater is
     * available.
     */
    private val binding by lazy {
        ActivityStatusViewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val uri = intent.getStringExtra("uri")
        Log.d("TAG", "onCreate: $uri")

        Glide.with(this).load(uri).into(binding.img)

        binding.backBut.setOnClickListener {
            finish()
        }
    }
}
