/*
 * Builds a graph of zzelx providers when the object is constructed, and exposes the ends of that
 * graph through the zzccx accessors. Every provider is made from the request module, the request
 * config, the session settings, the parent component and its rootComponent, or from other
 * providers made earlier in the same constructor. The constructor assigns the fields in dependency
 * order: first the sessionSettings chain, then listener sets merged from parent and local
 * contributions and handed to dispatcher factories, and last the reporter, renderer, bridge and
 * mediator providers. mediatorProvider is the one forward reference: it is created empty, passed
 * to the UI providers, and bound to its target only after they exist. The accessors either return
 * one field's get() or build zzcvw, zzcvq or zzcgz from several fields, so they rely on the
 * constructor having assigned them all.
 */
package app.ads.component;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.internal.ads.zzalz;
import com.google.android.gms.internal.ads.zzavy;
import com.google.android.gms.internal.ads.zzbln;
import com.google.android.gms.internal.ads.zzblr;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzblx;
import com.google.android.gms.internal.ads.zzbly;
import com.google.android.gms.internal.ads.zzbma;
import com.google.android.gms.internal.ads.zzbmb;
import com.google.android.gms.internal.ads.zzbmd;
import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbmf;
import com.google.android.gms.internal.ads.zzbmg;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbmi;
import com.google.android.gms.internal.ads.zzbmj;
import com.google.android.gms.internal.ads.zzbpg;
import com.google.android.gms.internal.ads.zzbpt;
import com.google.android.gms.internal.ads.zzbpv;
import com.google.android.gms.internal.ads.zzbpw;
import com.google.android.gms.internal.ads.zzbpx;
import com.google.android.gms.internal.ads.zzbpy;
import com.google.android.gms.internal.ads.zzbpz;
import com.google.android.gms.internal.ads.zzbqa;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbqs;
import com.google.android.gms.internal.ads.zzbqt;
import com.google.android.gms.internal.ads.zzbqu;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzbqw;
import com.google.android.gms.internal.ads.zzbqy;
import com.google.android.gms.internal.ads.zzbqz;
import com.google.android.gms.internal.ads.zzbrb;
import com.google.android.gms.internal.ads.zzbrc;
import com.google.android.gms.internal.ads.zzbrd;
import com.google.android.gms.internal.ads.zzbre;
import com.google.android.gms.internal.ads.zzbrg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzbri;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzbrk;
import com.google.android.gms.internal.ads.zzbrl;
import com.google.android.gms.internal.ads.zzbrm;
import com.google.android.gms.internal.ads.zzbsa;
import com.google.android.gms.internal.ads.zzbso;
import com.google.android.gms.internal.ads.zzbsp;
import com.google.android.gms.internal.ads.zzbst;
import com.google.android.gms.internal.ads.zzbsu;
import com.google.android.gms.internal.ads.zzbsv;
import com.google.android.gms.internal.ads.zzbsy;
import com.google.android.gms.internal.ads.zzbtb;
import com.google.android.gms.internal.ads.zzbtf;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbti;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzbtm;
import com.google.android.gms.internal.ads.zzbtn;
import com.google.android.gms.internal.ads.zzbto;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbtu;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbud;
import com.google.android.gms.internal.ads.zzbue;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbuj;
import com.google.android.gms.internal.ads.zzbur;
import com.google.android.gms.internal.ads.zzbuu;
import com.google.android.gms.internal.ads.zzbux;
import com.google.android.gms.internal.ads.zzbuy;
import com.google.android.gms.internal.ads.zzbuz;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.internal.ads.zzbwj;
import com.google.android.gms.internal.ads.zzbwp;
import com.google.android.gms.internal.ads.zzbwq;
import com.google.android.gms.internal.ads.zzbwt;
import com.google.android.gms.internal.ads.zzbyr;
import com.google.android.gms.internal.ads.zzbys;
import com.google.android.gms.internal.ads.zzbyt;
import com.google.android.gms.internal.ads.zzbyw;
import com.google.android.gms.internal.ads.zzbyx;
import com.google.android.gms.internal.ads.zzbyy;
import com.google.android.gms.internal.ads.zzbyz;
import com.google.android.gms.internal.ads.zzbza;
import com.google.android.gms.internal.ads.zzbzh;
import com.google.android.gms.internal.ads.zzbzn;
import com.google.android.gms.internal.ads.zzcbo;
import com.google.android.gms.internal.ads.zzcbu;
import com.google.android.gms.internal.ads.zzcbv;
import com.google.android.gms.internal.ads.zzcbz;
import com.google.android.gms.internal.ads.zzccb;
import com.google.android.gms.internal.ads.zzccc;
import com.google.android.gms.internal.ads.zzccd;
import com.google.android.gms.internal.ads.zzcce;
import com.google.android.gms.internal.ads.zzccf;
import com.google.android.gms.internal.ads.zzccg;
import com.google.android.gms.internal.ads.zzcch;
import com.google.android.gms.internal.ads.zzcci;
import com.google.android.gms.internal.ads.zzccj;
import com.google.android.gms.internal.ads.zzcck;
import com.google.android.gms.internal.ads.zzccl;
import com.google.android.gms.internal.ads.zzccm;
import com.google.android.gms.internal.ads.zzcco;
import com.google.android.gms.internal.ads.zzccr;
import com.google.android.gms.internal.ads.zzcct;
import com.google.android.gms.internal.ads.zzccu;
import com.google.android.gms.internal.ads.zzccv;
import com.google.android.gms.internal.ads.zzccx;
import com.google.android.gms.internal.ads.zzccz;
import com.google.android.gms.internal.ads.zzcdc;
import com.google.android.gms.internal.ads.zzcdd;
import com.google.android.gms.internal.ads.zzcde;
import com.google.android.gms.internal.ads.zzcdh;
import com.google.android.gms.internal.ads.zzcdk;
import com.google.android.gms.internal.ads.zzcdl;
import com.google.android.gms.internal.ads.zzcdm;
import com.google.android.gms.internal.ads.zzcdn;
import com.google.android.gms.internal.ads.zzcdo;
import com.google.android.gms.internal.ads.zzcdr;
import com.google.android.gms.internal.ads.zzcdv;
import com.google.android.gms.internal.ads.zzcdy;
import com.google.android.gms.internal.ads.zzcdz;
import com.google.android.gms.internal.ads.zzcea;
import com.google.android.gms.internal.ads.zzceh;
import com.google.android.gms.internal.ads.zzcei;
import com.google.android.gms.internal.ads.zzceq;
import com.google.android.gms.internal.ads.zzcer;
import com.google.android.gms.internal.ads.zzces;
import com.google.android.gms.internal.ads.zzcgf;
import com.google.android.gms.internal.ads.zzcgm;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzcgp;
import com.google.android.gms.internal.ads.zzcgr;
import com.google.android.gms.internal.ads.zzcgs;
import com.google.android.gms.internal.ads.zzcgt;
import com.google.android.gms.internal.ads.zzcgu;
import com.google.android.gms.internal.ads.zzcgw;
import com.google.android.gms.internal.ads.zzcgx;
import com.google.android.gms.internal.ads.zzcgy;
import com.google.android.gms.internal.ads.zzcgz;
import com.google.android.gms.internal.ads.zzcha;
import com.google.android.gms.internal.ads.zzchc;
import com.google.android.gms.internal.ads.zzchk;
import com.google.android.gms.internal.ads.zzcho;
import com.google.android.gms.internal.ads.zzckv;
import com.google.android.gms.internal.ads.zzckw;
import com.google.android.gms.internal.ads.zzcvq;
import com.google.android.gms.internal.ads.zzcvw;
import com.google.android.gms.internal.ads.zzcxh;
import com.google.android.gms.internal.ads.zzdkx;
import com.google.android.gms.internal.ads.zzdlj;
import com.google.android.gms.internal.ads.zzdod;
import com.google.android.gms.internal.ads.zzdof;
import com.google.android.gms.internal.ads.zzell;
import com.google.android.gms.internal.ads.zzelm;
import com.google.android.gms.internal.ads.zzelt;
import com.google.android.gms.internal.ads.zzelx;
import com.google.android.gms.internal.ads.zzqo;
import com.google.android.gms.internal.ads.zzqu;
import com.google.android.gms.internal.ads.zzut;

import java.util.Set;

import org.json.JSONObject;

/**
 * Extends zzccx and overrides its accessors. Four fields are final: the three assigned from
 * constructor arguments and lifecycleHelper. All the other provider fields are public and
 * non-final.
 */
public final class AdsComponent
  extends zzccx
{
  /**
   * Kept after construction because zzaer and zzaes read its bidSignalSource and zzaeu reads its
   * sharedModule. The constructor reaches the parent's other providers through the parameter
   * instead.
   */
  public final ParentComponent parentComponent;
  /**
   * Created by a field initializer, which Java runs before the constructor body. So it already
   * exists when primaryListener, bannerListener and overlayListener are built, and all three share
   * this one instance.
   */
  public final zzbqz lifecycleHelper = new zzbqz();
  /**
   * Stored as well as used in the constructor because zzaeu passes it again to zzcdn.zzb.
   * viewProvider, signalProvider and adOverlayHelper are also derived from it.
   */
  public final zzcdh requestConfig;
  /**
   * Root of the zzcce, zzccd, zzccb, zzccf, zzcck and zzccg providers built in the constructor,
   * and read again by zzaeu through zzccf.zza.
   */
  public final zzccc sessionSettings;
  public zzelx<zzalz> adSettingsProvider;
  public zzelx<zzdkx> contextProvider;
  public zzelx<JSONObject> configJson;
  public zzelx<zzcdc> adRequestProvider;
  public zzelx<zzccz> adLoaderProvider;
  public zzelx<JSONObject> adMetadataJson;
  public zzelx<zzqo> sessionProvider;
  public zzelx<zzbly> requestInterceptor;
  public zzelx<zzblr> loadHandler;
  public zzelx<zzbma> adOverlayProvider;
  /**
   * Set-valued fields like this one are added whole into the merged sets built with zzelt (through
   * zzav), while single listener fields are added one element at a time (through zzau).
   */
  public zzelx<Set<zzbys<zzbtp>>> overlayListeners;
  public zzelx videoSource;
  public zzelx<zzbys<zzbtp>> primaryListener;
  public zzelx<Set<zzbys<zzbtp>>> listenerSet;
  public zzelx<zzbto> eventDispatcher;
  public zzelx<zzbvi> clockProvider;
  public zzelx<zzbys<zzbsu>> fetchListener;
  public zzelx<zzdlj> networkProvider;
  public zzelx<View> viewProvider;
  public zzelx<zzbln> adInfoProvider;
  public zzelx<zzbys<zzbsu>> fetchCallback;
  public zzelx<Set<zzbys<zzbsu>>> fetchCallbacks;
  public zzelx<zzbtu> adSignalsSource;
  public zzelx<zzbys<zzut>> signalListener;
  public zzelx<zzbys<zzut>> signalCallback;
  public zzelx<Set<zzbys<zzut>>> signalCallbacks;
  public zzelx<zzbst> adRequestHandler;
  public zzelx<Set<zzbys<zzbtm>>> rewardListeners;
  public zzelx<zzckw> timeSource;
  public zzelx<zzbys<zzbtm>> rewardListener;
  public zzelx<zzbys<zzbtm>> rewardCallback;
  public zzelx<zzbys<zzbuy>> pingListener;
  public zzelx<zzcxh> pingProvider;
  public zzelx<zzbys<zzbuy>> pingCallback;
  public zzelx<Set<zzbys<zzbuy>>> pingCallbacks;
  public zzelx<zzbux> pingManager;
  public zzelx<zzbys<zzbtm>> impressionListener;
  public zzelx<zzbys<zzbtm>> clickListener;
  public zzelx<zzccv> signalProvider;
  public zzelx<zzces> scheduler;
  public zzelx<zzbys<zzbtm>> adHelper;
  public zzelx<Set<zzbys<zzbtm>>> closeListeners;
  public zzelx<zzbtl> adEventDispatcher;
  public zzelx<zzbza> messageProvider;
  public zzelx<zzbys<zzbyx>> messageListener;
  public zzelx<Set<zzbys<zzbyx>>> messageListeners;
  public zzelx<zzbyw> messageHandler;
  public zzelx<zzbys<zzbuj>> bannerListener;
  public zzelx<zzbys<zzbuj>> bannerCallback;
  public zzelx<Set<zzbys<zzbuj>>> bannerCallbacks;
  public zzelx<zzbue> viewHandler;
  public zzelx<zzbpx> renderProvider;
  public zzelx<zzbys<zzo>> overlayListener;
  public zzelx<Set<zzbys<zzo>>> overlayListenerSet;
  public zzelx<zzbur> webViewProvider;
  public zzelx<Set<zzbys<VideoController.VideoLifecycleCallbacks>>> videoCallbacks;
  public zzelx<zzbzh> consentProvider;
  public zzelx<zzbys<zzbwt>> bidListener;
  public zzelx<Set<zzbys<zzbwt>>> bidListeners;
  public zzelx<zzbwp> bidProvider;
  public zzelx<zzbys<zzbti>> cacheListener;
  public zzelx<zzbys<zzbti>> cacheCallback;
  public zzelx<Set<zzbys<zzbti>>> cacheCallbacks;
  public zzelx<zzbtf> cacheProvider;
  public zzelx<zzbys<zzbsy>> resourceListener;
  public zzelx<Set<zzbys<zzbsy>>> resourceListeners;
  public zzelx<zzbtb> resourceProvider;
  public zzelx<String> packageName;
  public zzelx<zzbsp> settingsProvider;
  public zzelx<zzbpg> sdkProvider;
  public zzelx<zzchc> tokenProvider;
  public zzelx<zzcdy> sessionTracker;
  public zzelx<Set<zzbys<zzqu>>> sessionListeners;
  public zzelx<Set<zzbys<zzqu>>> sessionCallbacks;
  public zzelx<zzbyr> storageProvider;
  public zzelx<zzcbv> reporterProvider;
  public zzelx<zzcdd> adLoaderFactory;
  public zzelx<zzqo> handlerProvider;
  public zzelx<zzbmj> executionProvider;
  public zzelx<zzcdz> adRendererProvider;
  public zzelx<zzceh> adRendererHandler;
  public zzelx<zzccm> proxyProvider;
  public zzelx<zzccu> proxyFactory;
  public zzelx<zzcdr> webViewBridge;
  public zzelx<zzcco> mediatorProvider;
  public zzelx<zzcgu> uiProvider;
  public zzelx<zzcgs> uiHandler;
  public zzelx<zzcgx> uiCallbackProvider;
  public zzelx<zzcgo> uiListenerProvider;
  public zzelx<zzcgw> uiListener;
  public zzelx<zzavy> adOverlayHelper;
  public zzelx<zzchk> viewabilityProvider;
  public zzelx<zzbyr> storageHelper;
  public zzelx<zzcgf> telemetryProvider;
  
  /**
   * Assigns every provider field in one pass, in dependency order. Each factory receives the
   * current values of earlier fields, and a field read before its own assignment would pass null.
   * requestModule feeds contextProvider, networkProvider and packageName.
   */
  public AdsComponent(ParentComponent parent, zzbpt requestModule, zzcdh requestConfig, zzccc sessionSettings, AdModule adModule)
  {
    parentComponent = parent;
    this.requestConfig = requestConfig;
    this.sessionSettings = sessionSettings;
    // adSettingsProvider depends only on the root component, so it can come first; loadHandler and
    // adOverlayProvider both take it later.
    adSettingsProvider = zzell.zzas(zzbmf.zzb(parent.rootComponent.W));
    // contextProvider comes from requestModule. It is an input to adRequestProvider,
    // sessionProvider, videoSource, adInfoProvider, timeSource, pingManager, messageProvider,
    // settingsProvider, sdkProvider, storageProvider, reporterProvider and storageHelper.
    contextProvider = zzbpw.zzc(requestModule);
    // The lines from here to adMetadataJson form a chain. configJson comes from sessionSettings,
    // then adRequestProvider from contextProvider and configJson, then adLoaderProvider from
    // sessionSettings and adRequestProvider, then adMetadataJson from sessionSettings and
    // adLoaderProvider. Each step needs the one before it.
    configJson = new zzcce(sessionSettings);
    adRequestProvider = zzell.zzas(new zzcde(contextProvider, configJson));
    adLoaderProvider = new zzccd(sessionSettings, adRequestProvider);
    adMetadataJson = zzell.zzas(new zzccb(sessionSettings, adLoaderProvider));
    // sessionProvider combines contextProvider, adMetadataJson and the result of zzcbu.zzakz().
    // requestInterceptor and loadHandler both take it, so it must precede them.
    sessionProvider = zzell.zzas(zzbmg.zza(contextProvider, parent.rootComponent.l, adMetadataJson, zzcbu.zzakz()));
    requestInterceptor = zzell.zzas(zzblx.zza(parent.contextSupplier, sessionProvider));
    loadHandler = zzell.zzas(zzbme.zzb(sessionProvider, adSettingsProvider, (zzelx)zzdod.zzauj()));
    // adOverlayProvider needs requestInterceptor and loadHandler from the lines above. It then
    // feeds overlayListeners, rewardListeners and sessionListeners, which all take the same trio
    // of adOverlayProvider, zzdof.zzaul() and adMetadataJson. It is also passed to
    // reporterProvider.
    adOverlayProvider = zzell.zzas(zzbmb.zza(adSettingsProvider, requestInterceptor, parent.rootComponent.d, loadHandler, parent.rootComponent.h));
    overlayListeners = zzell.zzas(zzbmi.zzd(adOverlayProvider, (zzelx)zzdof.zzaul(), adMetadataJson));
    // videoSource combines the parent's contextSource with contextProvider; with lifecycleHelper
    // it builds both primaryListener and bannerListener.
    videoSource = zzell.zzas(zzbsa.zzh(parent.contextSource, contextProvider, parent.rootComponent.V));
    primaryListener = zzell.zzas(zzbrm.zzc(lifecycleHelper, videoSource));
    // Merges four contributions into one set for eventDispatcher: the parent's two sets, the local
    // overlayListeners set, and the single primaryListener. The arguments to zzar are 1 and 3,
    // matching one zzau call and three zzav calls. Every zzelt builder in this constructor keeps
    // that pairing, so adding a contributor means raising the matching count.
    listenerSet = zzelt.<zzbys<zzbtp>>zzar(1, 3).zzav(parent.sharedListeners).zzav(parent.commonListeners).zzav(overlayListeners).zzau(primaryListener).zzbjo();
    // eventDispatcher is returned by zzaem and also passed to sdkProvider.
    eventDispatcher = zzell.zzas(zzbtv.zzj(listenerSet));
    // clockProvider takes no arguments. It is paired with parent.rootComponent.d in fetchListener,
    // signalListener, rewardCallback, pingListener and cacheListener, and passed on its own to
    // sdkProvider.
    clockProvider = zzell.zzas(zzbwj.zzajr());
    fetchListener = zzell.zzas(zzbrb.zzk(clockProvider, parent.rootComponent.d));
    networkProvider = zzbpy.zze(requestModule);
    viewProvider = zzcdo.zzc(requestConfig);
    // adInfoProvider takes ten inputs from the parent, its root component and this component,
    // including networkProvider and viewProvider from the two lines above. It must exist before
    // fetchCallback, signalCallback, clickListener, bannerCallback and cacheCallback, each of
    // which pairs it with zzdof.zzaul().
    adInfoProvider = zzell.zzas(zzbls.zza(parent.contextSupplier, (zzelx)zzdof.zzaul(), parent.rootComponent.f, networkProvider, contextProvider, parent.sharedTaskProvider, viewProvider, parent.rootComponent.z, parent.viewInfoSource, parent.rootComponent.X));
    fetchCallback = zzbqu.zzh(adInfoProvider, (zzelx)zzdof.zzaul());
    // Three singles (the parent's sharedFetchListener, fetchListener and fetchCallback) plus two
    // parent sets give zzar(3, 2). The result feeds adSignalsSource, which zzaen returns and
    // renderProvider and viewabilityProvider also consume.
    fetchCallbacks = zzelt.<zzbys<zzbsu>>zzar(3, 2).zzau(parent.sharedFetchListener).zzav(parent.sharedFetchListeners).zzav(parent.commonFetchListeners).zzau(fetchListener).zzau(fetchCallback).zzbjo();
    adSignalsSource = zzell.zzas(zzbud.zzk(fetchCallbacks));
    signalListener = zzell.zzas(zzbrc.zzl(clockProvider, parent.rootComponent.d));
    signalCallback = zzbqr.zze(adInfoProvider, (zzelx)zzdof.zzaul());
    // Four singles and two parent sets give zzar(4, 2). adRequestHandler, built from this set, is
    // returned by zzaeo and read by zzaer, zzaes, reporterProvider and viewabilityProvider.
    signalCallbacks = zzelt.<zzbys<zzut>>zzar(4, 2).zzau(parent.sharedSignalListener).zzau(parent.commonSignalListener).zzav(parent.sharedSignalListeners).zzav(parent.commonSignalListeners).zzau(signalListener).zzau(signalCallback).zzbjo();
    adRequestHandler = zzell.zzas(zzbsv.zzg(signalCallbacks));
    rewardListeners = zzell.zzas(zzbmd.zza(adOverlayProvider, (zzelx)zzdof.zzaul(), adMetadataJson));
    // timeSource is shared by rewardListener, bidListener and resourceListener, each paired with
    // zzdof.zzaul().
    timeSource = zzell.zzas(zzckv.zzf(parent.contextSupplier, parent.rootComponent.S, parent.rootComponent.T, networkProvider, contextProvider));
    rewardListener = zzell.zzas(zzbrj.zzr(timeSource, (zzelx)zzdof.zzaul()));
    rewardCallback = zzell.zzas(zzbrg.zzp(clockProvider, parent.rootComponent.d));
    pingListener = zzell.zzas(zzbrh.zzq(clockProvider, parent.rootComponent.d));
    // pingProvider is used twice: in pingCallback here, and as the last argument of the mediator
    // target bound near the end.
    pingProvider = zzell.zzas(zzcdk.zzamm());
    pingCallback = zzcdm.zzx(pingProvider, (zzelx)zzdof.zzaul());
    pingCallbacks = zzelt.<zzbys<zzbuy>>zzar(2, 1).zzav(parent.sharedPingListeners).zzau(pingListener).zzau(pingCallback).zzbjo();
    // pingManager needs the merged ping set and contextProvider, and impressionListener wraps
    // pingManager. So this group has to come before closeListeners.
    pingManager = zzell.zzas(zzbuz.zzu(pingCallbacks, contextProvider));
    impressionListener = zzbpz.zzb(pingManager, (zzelx)zzdof.zzaul());
    clickListener = zzbqw.zzj(adInfoProvider, (zzelx)zzdof.zzaul());
    // signalProvider is derived from requestConfig. It is an input to scheduler, reporterProvider,
    // proxyProvider, webViewBridge, the four UI providers, uiListener and the mediator target.
    signalProvider = zzcdn.zza(requestConfig);
    scheduler = zzell.zzas(new zzcer(signalProvider, adLoaderProvider));
    // adHelper chains sessionSettings with scheduler, which in turn needs signalProvider and
    // adLoaderProvider. It is the last single element of closeListeners.
    adHelper = new zzcck(sessionSettings, scheduler);
    // The largest merge: seven singles (two from the parent, then rewardListener, rewardCallback,
    // impressionListener, clickListener and adHelper) and three sets (two from the parent plus
    // rewardListeners) give zzar(7, 3). It needs listeners built all the way since
    // adOverlayProvider, which is why it sits this far down.
    closeListeners = zzelt.<zzbys<zzbtm>>zzar(7, 3).zzau(parent.sharedCloseListener).zzau(parent.commonCloseListener).zzav(parent.sharedCloseListeners).zzav(parent.commonCloseListeners).zzav(rewardListeners).zzau(rewardListener).zzau(rewardCallback).zzau(impressionListener).zzau(clickListener).zzau(adHelper).zzbjo();
    // adEventDispatcher is returned by zzaep, read by zzaer and zzaes, and passed to
    // reporterProvider.
    adEventDispatcher = zzell.zzas(zzbtn.zzi(closeListeners));
    messageProvider = zzell.zzas(zzbyz.zzv(contextProvider, parent.sharedTaskProvider));
    messageListener = zzbqs.zzf(messageProvider, (zzelx)zzdof.zzaul());
    // One parent set plus messageListener gives zzar(1, 1); messageHandler depends only on this
    // set and is reached through zzaeq.
    messageListeners = zzelt.<zzbys<zzbyx>>zzar(1, 1).zzav(parent.sharedMessageListeners).zzau(messageListener).zzbjo();
    messageHandler = zzell.zzas(zzbyy.zzu(messageListeners));
    bannerListener = zzell.zzas(zzbrl.zzb(lifecycleHelper, videoSource));
    bannerCallback = zzbqv.zzi(adInfoProvider, (zzelx)zzdof.zzaul());
    // Six singles (four from the parent plus bannerListener and bannerCallback) and three parent
    // sets give zzar(6, 3). viewHandler, built from this set, feeds sdkProvider, zzaer and zzaes.
    bannerCallbacks = zzelt.<zzbys<zzbuj>>zzar(6, 3).zzau(parent.sharedBannerListener).zzau(parent.commonBannerListener).zzau(parent.defaultBannerListener).zzav(parent.sharedBannerListeners).zzav(parent.commonBannerListeners).zzav(parent.defaultBannerListeners).zzau(parent.extraBannerListener).zzau(bannerListener).zzau(bannerCallback).zzbjo();
    viewHandler = zzell.zzas(zzbug.zzl(bannerCallbacks));
    // renderProvider reuses adSignalsSource, and overlayListener pairs it with the shared
    // lifecycleHelper. The merge that follows yields webViewProvider, which viewabilityProvider,
    // zzaer and zzaes use.
    renderProvider = zzell.zzas(zzbqa.zze(adSignalsSource));
    overlayListener = zzbri.zza(lifecycleHelper, renderProvider);
    overlayListenerSet = zzelt.<zzbys<zzo>>zzar(1, 1).zzav(parent.sharedOverlayListeners).zzau(overlayListener).zzbjo();
    webViewProvider = zzell.zzas(zzbuu.zzo(overlayListenerSet));
    // zzar(0, 1) adds no local video callback, only the parent's set, so consentProvider sees just
    // what the parent contributes.
    videoCallbacks = zzelt.<zzbys<VideoController.VideoLifecycleCallbacks>>zzar(0, 1).zzav(parent.sharedVideoCallbacks).zzbjo();
    consentProvider = zzell.zzas(zzbzn.zzv(videoCallbacks));
    bidListener = zzell.zzas(zzbrk.zzs(timeSource, (zzelx)zzdof.zzaul()));
    // bidListeners here and resourceListeners below are the opposite case, zzar(1, 0): one local
    // listener and no parent set.
    bidListeners = zzelt.<zzbys<zzbwt>>zzar(1, 0).zzau(bidListener).zzbjo();
    bidProvider = zzell.zzas(zzbwq.zzq(bidListeners));
    cacheListener = zzell.zzas(zzbrd.zzm(clockProvider, parent.rootComponent.d));
    cacheCallback = zzbqt.zzg(adInfoProvider, (zzelx)zzdof.zzaul());
    cacheCallbacks = zzelt.<zzbys<zzbti>>zzar(2, 1).zzav(parent.sharedCacheListeners).zzau(cacheListener).zzau(cacheCallback).zzbjo();
    cacheProvider = zzbtg.zzh(cacheCallbacks);
    resourceListener = zzell.zzas(zzbre.zzn(timeSource, (zzelx)zzdof.zzaul()));
    resourceListeners = zzelt.<zzbys<zzbsy>>zzar(1, 0).zzau(resourceListener).zzbjo();
    // resourceProvider needs cacheProvider from three lines above and resourceListeners; zzaer and
    // zzaes pass it as their last argument.
    resourceProvider = zzell.zzas(zzbtj.zzi(cacheProvider, resourceListeners, (zzelx)zzdof.zzaul()));
    packageName = zzbpv.zza(requestModule);
    settingsProvider = zzbso.zzt(contextProvider, packageName);
    // sdkProvider joins eventDispatcher and viewHandler with settingsProvider and clockProvider.
    // Its only consumer is the mediator target bound at the end, so it must exist before that
    // binding.
    sdkProvider = zzbqy.zza(networkProvider, contextProvider, eventDispatcher, viewHandler, parent.sdkDependency, settingsProvider, clockProvider);
    tokenProvider = new zzccf(sessionSettings);
    // tokenProvider, made from sessionSettings, feeds sessionTracker here and later
    // reporterProvider, adRendererProvider and adRendererHandler.
    sessionTracker = zzell.zzas(new zzcea(tokenProvider, parent.rootComponent.h));
    sessionListeners = zzell.zzas(zzbmh.zzc(adOverlayProvider, (zzelx)zzdof.zzaul(), adMetadataJson));
    sessionCallbacks = zzelt.<zzbys<zzqu>>zzar(0, 2).zzav(parent.sharedSessionListeners).zzav(sessionListeners).zzbjo();
    // storageProvider needs sessionCallbacks, which merges the parent's session set with the local
    // sessionListeners set as zzar(0, 2).
    storageProvider = zzell.zzas(zzbyt.zzj(parent.contextSource, sessionCallbacks, contextProvider));
    // reporterProvider takes sixteen inputs and must follow adEventDispatcher, adRequestHandler,
    // sessionTracker and storageProvider. adLoaderFactory wraps it with sessionSettings for
    // adRendererProvider and the mediator target.
    reporterProvider = zzell.zzas(new zzcbz(parent.contextSource, parent.assetSource, configJson, tokenProvider, signalProvider, parent.rootComponent.z, adEventDispatcher, adRequestHandler, contextProvider, parent.rootComponent.l, parent.configSource, adOverlayProvider, sessionTracker, parent.rootComponent.h, storageProvider, parent.sharedTaskProvider));
    adLoaderFactory = new zzccg(sessionSettings, reporterProvider);
    handlerProvider = zzell.zzas(new zzcch(parent.rootComponent.l, zzcbu.zzakz()));
    // executionProvider chains handlerProvider with root and parent sources. It is shared by
    // adRendererProvider and, at the end, telemetryProvider.
    executionProvider = zzell.zzas(new zzccj(handlerProvider, parent.rootComponent.d, parent.contextSource, parent.rootComponent.h));
    // adRendererProvider and adRendererHandler both start from the parent's rendererFactory and
    // tokenProvider; only the provider also takes executionProvider and adLoaderFactory.
    adRendererProvider = new zzcei(parent.rendererFactory, tokenProvider, executionProvider, adLoaderFactory);
    adRendererHandler = new zzceq(parent.rendererFactory, tokenProvider);
    proxyProvider = zzccl.zzy(signalProvider);
    proxyFactory = zzell.zzas(zzcct.zzz(proxyProvider));
    // webViewBridge gathers the renderer pair and proxyFactory built just above; uiListener and
    // the mediator target both take it.
    webViewBridge = zzcdv.zza(parent.bridgeSource, parent.configSource, adLoaderProvider, signalProvider, adRendererProvider, adRendererHandler, parent.rootComponent.d, (zzelx)zzdof.zzaul(), proxyFactory);
    // Delegating provider: the providers below depend on it, its target is bound once they exist.
    mediatorProvider = new zzelm<>();
    // These four UI providers and uiListener receive the same mediatorProvider object that
    // zzelm.zzbk binds below, so none of them is rebuilt after the binding.
    uiProvider = zzell.zzas(zzcgt.zzl(packageName, mediatorProvider, signalProvider));
    uiHandler = zzell.zzas(zzcgr.zzk(packageName, mediatorProvider, signalProvider));
    uiCallbackProvider = zzell.zzas(zzcha.zzm(packageName, mediatorProvider, signalProvider));
    uiListenerProvider = zzell.zzas(zzcgp.zzy(mediatorProvider, signalProvider));
    uiListener = zzell.zzas(zzcgy.zzc(parent.contextSupplier, signalProvider, webViewBridge, mediatorProvider));
    adOverlayHelper = zzcdl.zza(requestConfig, parent.contextSupplier, parent.configSource);
    // Binds mediatorProvider to a target built from eighteen inputs, among them uiProvider through
    // adOverlayHelper. It comes after all of them because they are its arguments. zzaet, which
    // calls get() on mediatorProvider, can only be reached once construction, and so this binding,
    // is complete.
    zzelm.zzbk(mediatorProvider, zzell.zzas(zzccr.zza(sdkProvider, parent.rootComponent.d, signalProvider, adLoaderFactory, webViewBridge, adLoaderProvider, parent.assetSource, uiProvider, uiHandler, uiCallbackProvider, uiListenerProvider, uiListener, adOverlayHelper, parent.rootComponent.z, parent.rootComponent.l, parent.contextSupplier, proxyFactory, pingProvider)));
    // viewabilityProvider draws on adRequestHandler, adSignalsSource and webViewProvider plus the
    // parent's visibilitySource and bidSignalSource.
    viewabilityProvider = zzell.zzas(new zzcho(adRequestHandler, adSignalsSource, parent.visibilitySource, webViewProvider, parent.bidSignalSource));
    storageHelper = zzell.zzas(new zzcci(parent.contextSource, contextProvider));
    // telemetryProvider needs storageHelper from the line above and executionProvider; zzaew
    // returns it.
    telemetryProvider = zzell.zzas(new zzcgm(parent.rootComponent.d, executionProvider, storageHelper));
  }
  
  /**
   * Builds a new zzcvw on each call from nine get() results: eight from this component's fields
   * and bidSignalSource from the parent.
   */
  @Override
  public final zzcvw zzaer()
  {
    return new zzcvw(adRequestHandler.get(), adEventDispatcher.get(), adSignalsSource.get(), viewHandler.get(), parentComponent.bidSignalSource.get(), webViewProvider.get(), consentProvider.get(), bidProvider.get(), resourceProvider.get());
  }
  
  /**
   * Takes the same nine arguments in the same order as zzaer; the two differ only in the type they
   * construct.
   */
  @Override
  public final zzcvq zzaes()
  {
    return new zzcvq(adRequestHandler.get(), adEventDispatcher.get(), adSignalsSource.get(), viewHandler.get(), parentComponent.bidSignalSource.get(), webViewProvider.get(), consentProvider.get(), bidProvider.get(), resourceProvider.get());
  }
  
  /**
   * Unlike the other accessors, it reads no provider field except uiListener. It rebuilds values
   * from parentComponent.sharedModule, requestConfig and sessionSettings through static helpers,
   * and passes uiListener through zzell.zzat.
   */
  @Override
  public final zzcgz zzaeu()
  {
    return new zzcgz(zzcbo.zze(parentComponent.sharedModule), zzcdn.zzb(requestConfig), zzccf.zza(sessionSettings), zzell.zzat(uiListener));
  }
  
  /**
   * eventDispatcher is built from the merged listenerSet: the two parent sets, overlayListeners
   * and primaryListener.
   */
  @Override
  public final zzbto zzaem()
  {
    return eventDispatcher.get();
  }
  
  /**
   * adSignalsSource is built from the merged fetch listener set.
   */
  @Override
  public final zzbtu zzaen()
  {
    return adSignalsSource.get();
  }
  
  /**
   * adRequestHandler is built from the merged signal listener set.
   */
  @Override
  public final zzbst zzaeo()
  {
    return adRequestHandler.get();
  }
  
  /**
   * adEventDispatcher is built from closeListeners, the seven-single, three-set merge.
   */
  @Override
  public final zzbtl zzaep()
  {
    return adEventDispatcher.get();
  }
  
  /**
   * messageHandler is built from the parent's message set plus messageListener.
   */
  @Override
  public final zzbyw zzaeq()
  {
    return messageHandler.get();
  }
  
  /**
   * Calls get() on the delegate that the constructor bound to the zzccr-built target.
   */
  @Override
  public final zzcco zzaet()
  {
    return mediatorProvider.get();
  }
  
  /**
   * viewabilityProvider is the last of the three fields built after the mediator binding.
   */
  @Override
  public final zzchk zzaev()
  {
    return viewabilityProvider.get();
  }
  
  /**
   * telemetryProvider and both of its local inputs, executionProvider and storageHelper, take the
   * parent's contextSource.
   */
  @Override
  public final zzcgf zzaew()
  {
    return telemetryProvider.get();
  }
}
