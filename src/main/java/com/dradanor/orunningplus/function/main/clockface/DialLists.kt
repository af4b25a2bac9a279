package com.dradanor.orunningplus.function.main.clockface

import android.os.Handler
import android.os.Looper
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DialBean
import com.dradanor.orunningplus.bean.LocalDialBean
import com.dradanor.orunningplus.bean.PrefabDialBean
import com.dradanor.orunningplus.bean.ZdDialCustomEntity
import com.dradanor.orunningplus.bean.ZdDialInfo
import com.dradanor.orunningplus.bean.ZdDialModel
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.ApiClientFactory
import com.dradanor.orunningplus.utils.AppLogger
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.querySorted
import com.vicpin.krealmextensions.save
import io.reactivex.Observable
import io.realm.Sort
import retrofit2.Call
import retrofit2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dradanor.orunningplus.function.dialSelect.DialBean as SlotDial

/**
 * The dial lists the dial screens share: the watch's dial slots (from its stored ZdDialInfo), the
 * dials the dial server offers for the watch (kept in the store as LocalDialBean, the previews of
 * its preset dials as PrefabDialBean) and the FitCloud list. The server's base URL is the remote
 * config value dial_url (or the server the API setting names, see ApiClientFactory).
 */
object DialLists {
    const val URL_KEY = "dial_url"

    /** Massive (downloaded) dial templates are stored under the dial id with bit 31 set. */
    const val TEMPLATE_FLAG = 0x80000000L

    fun api(): DialApi? {
        val url = OSportApplciation.getRemoteConfig().getString(URL_KEY)
        if (!ApiClientFactory.baseUrl(url).startsWith("http")) return null
        return ApiClientFactory.retrofitFor(url).create(DialApi::class.java)
    }

    fun adapterId(): String = DeviceManager.getInstance().getAdapterId()

    fun watchDialInfo(): ZdDialInfo = ZdDialInfo().queryFirst() ?: ZdDialInfo().also { it.id = it.incrementaID() }

    fun localDials(): List<LocalDialBean> = LocalDialBean().query { equalTo("adapterID", adapterId()) }

    fun prefabDials(): List<PrefabDialBean> = PrefabDialBean().query { equalTo("adapterID", adapterId()) }

    /**
     * The slots of the watch: its preset dials, then the ones the user may design (editType 1),
     * with the preview of a dial already designed for a slot.
     */
    fun slotDials(): MutableList<SlotDial> {
        val info = watchDialInfo()
        val list = ArrayList<SlotDial>()
        info.dialPrefabList.forEach { list.add(SlotDial(it, list.size, "", 0, 0)) }
        info.dialCustomizeList.forEach {
            list.add(SlotDial(it, list.size, designedPreview(it), R.mipmap.dial_select_icon, 1))
        }
        return list
    }

    /** The preview a designer saved last for the dial, or "" when it was not designed here. */
    fun designedPreview(dialId: Long): String {
        val custom = ZdDialCustomEntity().querySorted("id", Sort.DESCENDING) { equalTo("dialId", dialId) }.firstOrNull()?.dialPreViewImg
        if (!custom.isNullOrEmpty()) return custom
        return ZdDialModel().queryFirst { equalTo("dialId", dialId) }?.previewImgPath ?: ""
    }

    /** The slot showing the watch's current dial, with the preview it has now. */
    fun findUpdatedDial(list: MutableList<SlotDial>): SlotDial? {
        val current = watchDialInfo().dialId
        val slot = list.firstOrNull { it.dialId == current || it.dialId == current or TEMPLATE_FLAG } ?: return null
        return slot.copy(dialId = current, dialPreviewPath = designedPreview(current))
    }

    /** The answer of a dial server call; an error answer fails the call. */
    fun <T> body(call: Call<T>): T {
        val response = call.execute()
        return response.body() ?: throw HttpException(response)
    }

    /**
     * Fetches the server's lists for the watch into the store; [done] gets the stored lists on the
     * main thread (the ones stored before when the server cannot be reached).
     */
    fun refresh(done: (prefab: List<PrefabDialBean>, local: List<LocalDialBean>) -> Unit) {
        val api = api()
        val id = adapterId()
        if (api == null) {
            Handler(Looper.getMainLooper()).post { done(prefabDials(), localDials()) }
            return
        }
        Observable.fromCallable { body(api.getPrefabDialList(id)) to body(api.getDialList(id)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (prefab, local) ->
                PrefabDialBean().delete { equalTo("adapterID", id) }
                prefab.data?.forEach {
                    PrefabDialBean(it.id, id, it.dialName, it.dialSize, it.dialPreviewPath, it.filePath, it.appDescribe).save()
                }
                LocalDialBean().delete { equalTo("adapterID", id) }
                local.data?.forEach {
                    LocalDialBean(it.id, id, it.dialName, it.dialSize, it.dialPreviewPath, it.filePath, it.appDescribe).save()
                }
                done(prefabDials(), localDials())
            }, {
                AppLogger.log("dial list $id: $it")
                done(prefabDials(), localDials())
            })
    }
}
