// Stand-in for the native solver engine, not part of the library: native memory helpers, the
// version, environments and their configs, log and MIP callbacks made from Java, problem buffers
// and columns.
#include "stub.h"
#include <algorithm>
#include <cstdio>
#include <fstream>
#include <set>

// ---- memory helpers: plain C++ pointers and arrays, zero-initialized (one line per type) ----

#define MEMORY(N, T, J) \
  jlong JNI(new_1##N##p)(JNIEnv*, jclass) \
  { \
    return (jlong) new T(); \
  } \
  jlong JNI(copy_1##N##p)(JNIEnv*, jclass, J value) \
  { \
    return (jlong) new T(value); \
  } \
  void JNI(delete_1##N##p)(JNIEnv*, jclass, jlong p) \
  { \
    delete (T*) p; \
  } \
  void JNI(N##p_1assign)(JNIEnv*, jclass, jlong p, J value) \
  { \
    if (p) *(T*) p = value; \
  } \
  J JNI(N##p_1value)(JNIEnv*, jclass, jlong p) \
  { \
    return p ? *(T*) p : T(); \
  } \
  jlong JNI(new_1##N##Array)(JNIEnv*, jclass, jint n) \
  { \
    return n < 0 ? 0 : (jlong) new T[n](); \
  } \
  void JNI(delete_1##N##Array)(JNIEnv*, jclass, jlong p) \
  { \
    delete[] (T*) p; \
  } \
  J JNI(N##Array_1getitem)(JNIEnv*, jclass, jlong p, jint i) \
  { \
    return p && i >= 0 ? ((T*) p)[i] : T(); \
  } \
  void JNI(N##Array_1setitem)(JNIEnv*, jclass, jlong p, jint i, J value) \
  { \
    if (p && i >= 0) ((T*) p)[i] = value; \
  }

MEMORY(int, int, jint)
MEMORY(dbl, double, jdouble)

// ---- version of the stand-in itself ----

static const int VERSION_MAJOR = 0;
static const int VERSION_MINOR = 1;
static const int VERSION_TECHNICAL = 0;

JNIEXPORT jint JNI(GetCoptVersion)(JNIEnv*, jclass, jint field)
{
  switch (field)
  {
    case 0: return VERSION_MAJOR;
    case 1: return VERSION_MINOR;
    case 2: return VERSION_TECHNICAL;
    default: return -1;
  }
}

// ---- environments and configs ----

// the keys of Consts.CLIENT_*; the first three name a licence or compute server
static const std::set<string> clientKeys = {
  "Cluster", "Floating", "WebServer", "PassWord", "Port", "Priority", "WaitTime", "WebLicenseId",
  "WebAccessKey", "WebTokenDuration",
};
static const std::set<string> serverKeys = {"Cluster", "Floating", "WebServer"};

static jlong newEnvr(JNIEnv* je, jobject jlogcb)
{
  auto e = std::make_shared<Envr>();
  if (jlogcb) e->logcb = je->NewGlobalRef(jlogcb);
  return H(e);
}

JNIEXPORT jlong JNI(CreateEnvr)(JNIEnv* je, jclass, jlong, jobject jlogcb)
{
  return newEnvr(je, jlogcb);
}

// keeps key = value in c, or fails c for a key outside Consts.CLIENT_*
static void setKey(EnvrConfig& c, const string& key, const string& value)
{
  if (!clientKeys.count(key))
  {
    c.fail(ERR_NAME, "unknown config key '" + key + "'");
    return;
  }
  c.values[key] = value;
}

// the environment of handle h, refused (closed, with the error) when c names a server
static jlong configured(jlong h, const EnvrConfig& c)
{
  for (auto& kv : c.values)
  {
    if (serverKeys.count(kv.first))
    {
      Envr* e = R<Envr>(h);
      e->closed = true;
      e->fail(ERR_SERVER, "no licence or compute server is available here (config key '" +
                            kv.first + "')");
      break;
    }
  }
  return h;
}

static string trim(const string& s)
{
  size_t b = s.find_first_not_of(" \t\r"), e = s.find_last_not_of(" \t\r");
  return b == string::npos ? string() : s.substr(b, e - b + 1);
}

// the file at path holds KEY = value lines with the keys of EnvrConfig
JNIEXPORT jlong JNI(CreateEnvrWithPath)(JNIEnv* je, jclass, jstring path, jlong, jobject jlogcb)
{
  EnvrConfig c;
  string file = jstr(je, path), line;
  std::ifstream in(file);
  if (!in) c.fail(ERR_INVALID, "cannot read the file '" + file + "'");
  while (!c.err && std::getline(in, line))
  {
    size_t eq = line.find('=');
    if (eq == string::npos && trim(line).empty()) continue;
    setKey(c, trim(line.substr(0, eq)), eq == string::npos ? string() : trim(line.substr(eq + 1)));
  }
  jlong h = newEnvr(je, jlogcb);
  if (!c.err) return configured(h, c);
  R<Envr>(h)->closed = true;
  R<Envr>(h)->fail(c.err, c.msg);
  return h;
}

JNIEXPORT jlong JNI(CreateEnvrWithConfig)(JNIEnv* je, jclass, jlong cfg, jobject, jlong,
                                          jobject jlogcb)
{
  jlong h = newEnvr(je, jlogcb);
  EnvrConfig* c = R<EnvrConfig>(cfg);
  return c ? configured(h, *c) : h;
}

static jlong createModel(JNIEnv* je, jlong h, jstring name)
{
  Envr* e = use<Envr>(h);
  if (!e) return 0;
  if (e->closed)
  {
    e->fail(ERR_INVALID, "the environment is closed");
    return 0;
  }
  auto m = std::make_shared<Model>();
  m->env = P<Envr>(h);
  m->name = jstr(je, name);
  return H(m);
}

JNIEXPORT jlong JNI(CreateModel)(JNIEnv* je, jclass, jlong h, jobject, jstring name)
{
  return createModel(je, h, name);
}

JNIEXPORT jlong JNI(IEnvr_1CreateModel)(JNIEnv* je, jclass, jlong h, jobject, jstring name)
{
  return createModel(je, h, name);
}

JNIEXPORT void JNI(IEnvr_1Close)(JNIEnv*, jclass, jlong h, jobject)
{
  Envr* e = use<Envr>(h);
  if (!e) return;
  e->closed = true;
}

OBJ_ERRORS(IEnvr, Envr)

JNIEXPORT void JNI(delete_1IEnvr)(JNIEnv*, jclass, jlong h)
{
  Free<Envr>(h);
}

JNIEXPORT jlong JNI(CreateEnvrConfig)(JNIEnv*, jclass)
{
  return H(std::make_shared<EnvrConfig>());
}

JNIEXPORT void JNI(IEnvrConfig_1Set)(JNIEnv* je, jclass, jlong h, jobject, jstring name,
                                     jstring value)
{
  EnvrConfig* c = use<EnvrConfig>(h);
  if (!c) return;
  setKey(*c, jstr(je, name), jstr(je, value));
}

OBJ_ERRORS(IEnvrConfig, EnvrConfig)

JNIEXPORT void JNI(delete_1IEnvrConfig)(JNIEnv*, jclass, jlong h)
{
  Free<EnvrConfig>(h);
}

// ---- callbacks made from Java ----

// keeps a weak global reference to the Java object, replacing any earlier one
static void linkJava(JNIEnv* je, jobject& slot, jobject self)
{
  if (slot) je->DeleteWeakGlobalRef(slot);
  slot = self ? je->NewWeakGlobalRef(self) : nullptr;
}

// new_, delete_, director_connect and change_ownership of proxy Proxy over callback T made from Java
#define DIRECTOR(Proxy, T) \
  JNIEXPORT jlong JNI(new_1##Proxy)(JNIEnv*, jclass) \
  { \
    return H(std::make_shared<T>()); \
  } \
  JNIEXPORT void JNI(delete_1##Proxy)(JNIEnv*, jclass, jlong h) \
  { \
    Free<T>(h); \
  } \
  JNIEXPORT void JNI(Proxy##_1director_1connect)(JNIEnv* je, jclass, jobject self, jlong h, \
                                                 jboolean, jboolean) \
  { \
    T* cb = R<T>(h); \
    if (cb) linkJava(je, cb->jself, self); \
  } \
  JNIEXPORT void JNI(Proxy##_1change_1ownership)(JNIEnv*, jclass, jobject, jlong, jboolean) \
  { \
  }

DIRECTOR(ILogCallback, LogCallback)
DIRECTOR(ICallback, Callback)

// the base class's Display, reached when Java does not override it
JNIEXPORT void JNI(ILogCallback_1Display)(JNIEnv* je, jclass, jlong, jobject, jstring message)
{
  printf("%s\n", jstr(je, message).c_str());
  fflush(stdout);
}

// the base class's callback does nothing
JNIEXPORT void JNI(ICallback_1callback)(JNIEnv*, jclass, jlong, jobject)
{
}

JNIEXPORT jlong JNI(ICallback_1getProxy)(JNIEnv*, jclass, jlong h, jobject)
{
  Callback* cb = use<Callback>(h);
  if (!cb) return 0;
  return H(cb->proxy);
}

JNIEXPORT jlong JNI(CreateCallbackProxy)(JNIEnv*, jclass)
{
  return H(std::make_shared<CallbackProxy>());
}

JNIEXPORT void JNI(delete_1ICallbackProxy)(JNIEnv*, jclass, jlong h)
{
  Free<CallbackProxy>(h);
}

// ---- problem buffers ----

JNIEXPORT jlong JNI(CreateProbBuffer)(JNIEnv*, jclass, jint size)
{
  auto b = std::make_shared<ProbBuffer>();
  if (size > 0) b->data.reserve(std::min(size, 1 << 20));  // a growth hint only
  return H(b);
}

JNIEXPORT jstring JNI(IProbBuffer_1GetData)(JNIEnv* je, jclass, jlong h, jobject)
{
  ProbBuffer* b = use<ProbBuffer>(h);
  if (!b) return jnew(je, string());
  return jnew(je, string(b->data.c_str()));  // the text up to the first NUL
}

JNIEXPORT jint JNI(IProbBuffer_1Size)(JNIEnv*, jclass, jlong h, jobject)
{
  ProbBuffer* b = use<ProbBuffer>(h);
  if (!b) return 0;
  return (jint) b->data.size();
}

JNIEXPORT void JNI(IProbBuffer_1Resize)(JNIEnv*, jclass, jlong h, jobject, jint n)
{
  ProbBuffer* b = use<ProbBuffer>(h);
  if (!b) return;
  if (n < 0)
  {
    b->fail(ERR_INVALID, "negative buffer size");
    return;
  }
  b->data.resize(n, '\0');
}

JNIEXPORT void JNI(delete_1IProbBuffer)(JNIEnv*, jclass, jlong h)
{
  Free<ProbBuffer>(h);
}

// ---- columns ----

JNIEXPORT jlong JNI(CreateColumn)(JNIEnv*, jclass)
{
  return H(std::make_shared<Column>());
}

JNIEXPORT jint JNI(IColumn_1Size)(JNIEnv*, jclass, jlong h, jobject)
{
  Column* c = use<Column>(h);
  if (!c) return 0;
  return (jint) c->terms.size();
}

JNIEXPORT jlong JNI(IColumn_1GetConstr)(JNIEnv*, jclass, jlong h, jobject, jint i)
{
  Column* c = use<Column>(h);
  if (!c) return 0;
  return inRange(*c, i, c->terms.size()) ? H(c->terms[i].constr) : 0;
}

JNIEXPORT jdouble JNI(IColumn_1GetCoeff)(JNIEnv*, jclass, jlong h, jobject, jint i)
{
  Column* c = use<Column>(h);
  if (!c) return 0.0;
  return inRange(*c, i, c->terms.size()) ? c->terms[i].coef : 0.0;
}

JNIEXPORT void JNI(IColumn_1AddTerm)(JNIEnv*, jclass, jlong h, jobject, jlong ch, jobject,
                                     jdouble coef)
{
  Column* c = use<Column>(h);
  if (!c) return;
  if (!ch)
  {
    c->fail(ERR_INVALID, "no constraint given");
    return;
  }
  c->terms.push_back({P<Constr>(ch), coef});
}

JNIEXPORT jint JNI(IColumn_1AddTerms)(JNIEnv*, jclass, jlong h, jobject, jlong ah, jobject,
                                      jlong coefs, jint n)
{
  Column* c = use<Column>(h);
  if (!c) return ERR_INVALID;
  Array<Constr>* a = R<Array<Constr>>(ah);
  if (n < 0 || (n > 0 && (!a || !coefs || n > (jint) a->items.size())))
  {
    c->fail(ERR_INVALID, "constraints and coefficients do not match");
    return c->err;
  }
  const double* v = (const double*) coefs;
  for (jint i = 0; i < n; i++) c->terms.push_back({a->items[i], v[i]});
  return 0;
}

JNIEXPORT void JNI(IColumn_1AddColumn)(JNIEnv*, jclass, jlong h, jobject, jlong oh, jobject,
                                       jdouble mult)
{
  Column* c = use<Column>(h);
  if (!c) return;
  Column* o = R<Column>(oh);
  if (!o)
  {
    c->fail(ERR_INVALID, "no column given");
    return;
  }
  vector<CTerm> add = o->terms;  // a copy, in case o is c
  for (auto& t : add) c->terms.push_back({t.constr, t.coef * mult});
}

JNIEXPORT void JNI(IColumn_1Remove_1_1SWIG_10)(JNIEnv*, jclass, jlong h, jobject, jint i)
{
  Column* c = use<Column>(h);
  if (!c) return;
  if (inRange(*c, i, c->terms.size())) c->terms.erase(c->terms.begin() + i);
}

JNIEXPORT void JNI(IColumn_1Remove_1_1SWIG_11)(JNIEnv*, jclass, jlong h, jobject, jlong ch, jobject)
{
  Column* c = use<Column>(h);
  if (!c) return;
  Constr* k = R<Constr>(ch);
  auto& t = c->terms;
  t.erase(std::remove_if(t.begin(), t.end(), [k](const CTerm& x) { return x.constr.get() == k; }),
          t.end());
}

JNIEXPORT void JNI(IColumn_1Reserve)(JNIEnv*, jclass, jlong h, jobject, jint n)
{
  Column* c = use<Column>(h);
  if (!c) return;
  if (n > 0) c->terms.reserve(std::min(n, 1 << 20));
}

JNIEXPORT void JNI(IColumn_1Clear)(JNIEnv*, jclass, jlong h, jobject)
{
  Column* c = use<Column>(h);
  if (!c) return;
  c->terms.clear();
}

JNIEXPORT jlong JNI(IColumn_1Clone)(JNIEnv*, jclass, jlong h, jobject)
{
  Column* c = use<Column>(h);
  if (!c) return 0;
  auto d = std::make_shared<Column>();
  d->terms = c->terms;  // fresh terms, same constraints
  return H(d);
}

JNIEXPORT void JNI(delete_1IColumn)(JNIEnv*, jclass, jlong h)
{
  Free<Column>(h);
}
