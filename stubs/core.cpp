// Stand-in for the native solver engine, not part of the library: the helpers that every part of
// the stand-in shares (JNI strings, log lines, parameters, model ownership, deep copies).
#include "stub.h"
#include <cstdio>

JavaVM* g_vm = nullptr;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM* vm, void*)
{
  g_vm = vm;
  return JNI_VERSION_1_6;
}

JNIEnv* jenv()
{
  JNIEnv* env = nullptr;
  g_vm->GetEnv((void**) &env, JNI_VERSION_1_6);
  return env;
}

string jstr(JNIEnv* env, jstring s)
{
  if (!s) return string();
  const char* c = env->GetStringUTFChars(s, nullptr);
  string r(c);
  env->ReleaseStringUTFChars(s, c);
  return r;
}

jstring jnew(JNIEnv* env, const string& s)
{
  return env->NewStringUTF(s.c_str());
}

static const std::map<string, double> intParams = {
  {"Logging", 1}, {"LogToConsole", 1}, {"Presolve", -1}, {"Scaling", -1}, {"Dualize", -1},
  {"LpMethod", -1}, {"ReqFarkasRay", 0}, {"DualPrice", -1}, {"DualPerturb", -1},
  {"CutLevel", -1}, {"RootCutLevel", -1}, {"TreeCutLevel", -1}, {"RootCutRounds", -1},
  {"NodeCutRounds", -1}, {"HeurLevel", -1}, {"RoundingHeurLevel", -1}, {"DivingHeurLevel", -1},
  {"FAPHeurLevel", -1}, {"SubMipHeurLevel", -1}, {"StrongBranching", -1},
  {"ConflictAnalysis", -1}, {"NodeLimit", -1}, {"MipTasks", -1}, {"BarHomogeneous", -1},
  {"BarOrder", -1}, {"BarStart", -1}, {"BarIterLimit", 500}, {"Threads", -1},
  {"BarThreads", -1}, {"SimplexThreads", -1}, {"CrossoverThreads", -1}, {"Crossover", 1},
  {"SDPMethod", -1}, {"IISMethod", -1}, {"FeasRelaxMode", 0}, {"MipStartMode", -1},
  {"MipStartNodeLimit", -1}, {"TuneMethod", -1}, {"TuneMode", -1}, {"TuneMeasure", -1},
  {"TunePermutes", 0}, {"TuneOutputLevel", 2}, {"LazyConstraints", -1},
};

static const std::map<string, double> dblParams = {
  {"TimeLimit", INF}, {"SolTimeLimit", INF}, {"MatrixTol", 1e-10}, {"FeasTol", 1e-6},
  {"DualTol", 1e-6}, {"IntTol", 1e-6}, {"RelGap", 1e-4}, {"AbsGap", 1e-6},
  {"TuneTimeLimit", 0}, {"TuneTargetTime", 1e-2}, {"TuneTargetRelGap", 1e-4},
};

bool isIntParam(const string& name)
{
  return intParams.count(name) > 0;
}

double param(const Model& m, const char* name)
{
  return m.params.at(name);
}

Model::Model()
{
  params = intParams;
  params.insert(dblParams.begin(), dblParams.end());
}

template <class T> static void orphan(vector<shared_ptr<T>>& v)
{
  for (auto& e : v)
  {
    e->idx = -1;
    e->model.reset();
  }
}

Model::~Model()
{
  orphan(vars), orphan(constrs), orphan(qconstrs), orphan(psdvars), orphan(psdconstrs);
  orphan(lmiconstrs), orphan(symmats), orphan(indicators), orphan(cones), orphan(soss);
  if (callback) jenv()->DeleteGlobalRef(callback);
}

void Model::clearResult()
{
  lpStatus = mipStatus = ST_UNSTARTED;
  hasLpSol = hasMipSol = hasBasis = hasIIS = hasFarkas = hasRay = false;
  lpObjVal = bestObj = bestBnd = bestGap = solvingTime = 0;
  simplexIter = barrierIter = nodeCnt = 0;
}

Envr::~Envr()
{
  if (logcb) jenv()->DeleteGlobalRef(logcb);
}

Callback::~Callback()
{
  if (jself) jenv()->DeleteWeakGlobalRef(jself);
}

LogCallback::~LogCallback()
{
  if (jself) jenv()->DeleteWeakGlobalRef(jself);
}

void logLine(Model& m, const string& line)
{
  if (param(m, "Logging") == 0) return;
  if (m.env && m.env->logcb)
  {
    JNIEnv* env = jenv();
    jclass cls = env->GetObjectClass(m.env->logcb);
    jmethodID mid = env->GetMethodID(cls, "Display", "(Ljava/lang/String;)V");
    jstring s = jnew(env, line);
    env->CallVoidMethod(m.env->logcb, mid, s);
    env->DeleteLocalRef(s);
    env->DeleteLocalRef(cls);
  }
  else if (param(m, "LogToConsole") != 0)
  {
    printf("%s\n", line.c_str());
    fflush(stdout);
  }
}

bool mine(Model& m, const Elem* e, const char* what)
{
  if (e && e->idx >= 0 && e->model.lock().get() == &m) return true;
  if (what) m.fail(ERR_MODEL, string(what) + " '" + (e ? e->name : string()) + "' is not in this model");
  return false;
}

shared_ptr<Model> liveModel(Elem& e, Obj& err)
{
  shared_ptr<Model> m = e.model.lock();
  if (!m || !mine(*m, &e)) err.fail(ERR_MODEL, "the element belongs to no model");
  return m;
}

bool sameModel(Model& m, const LinExpr& e)
{
  for (auto& t : e.terms)
  {
    if (!mine(m, t.var.get(), "variable")) return false;
  }
  return true;
}

const char* statusName(int st)
{
  switch (st)
  {
  case ST_OPTIMAL:
    return "optimal";
  case ST_INFEASIBLE:
    return "infeasible";
  case ST_UNBOUNDED:
    return "unbounded";
  case ST_INF_OR_UNB:
    return "infeasible or unbounded";
  case ST_NUMERICAL:
    return "numerical trouble";
  case ST_NODELIMIT:
    return "node limit reached";
  case ST_TIMEOUT:
    return "time limit reached";
  case ST_INTERRUPTED:
    return "interrupted";
  default:
    return "unfinished";
  }
}

bool inRange(Obj& o, int i, size_t n)
{
  if (i >= 0 && (size_t) i < n) return true;
  o.fail(ERR_INDEX, "index " + std::to_string(i) + " out of range");
  return false;
}

shared_ptr<LinExpr> cloneLin(const LinExpr& e)
{
  auto c = std::make_shared<LinExpr>();
  c->terms = e.terms;
  c->constant = e.constant;
  return c;
}

shared_ptr<QuadExpr> cloneQuad(const QuadExpr& e)
{
  auto c = std::make_shared<QuadExpr>();
  c->lin = cloneLin(*e.lin);
  c->terms = e.terms;
  return c;
}

shared_ptr<SymMatExpr> cloneSym(const SymMatExpr& e)
{
  auto c = std::make_shared<SymMatExpr>();
  c->terms = e.terms;
  return c;
}

shared_ptr<PsdExpr> clonePsd(const PsdExpr& e)
{
  auto c = std::make_shared<PsdExpr>();
  c->lin = cloneLin(*e.lin);
  for (auto& t : e.terms) c->terms.push_back({t.var, cloneSym(*t.coef)});
  return c;
}

shared_ptr<LmiExpr> cloneLmi(const LmiExpr& e)
{
  auto c = std::make_shared<LmiExpr>();
  c->constant = cloneSym(*e.constant);
  for (auto& t : e.terms) c->terms.push_back({t.var, cloneSym(*t.coef)});
  return c;
}

vector<double> denseSym(const SymMatExpr& e, int dim)
{
  vector<double> a(dim * dim, 0.0);
  for (auto& t : e.terms)
  {
    const SymMat& s = *t.mat;
    for (size_t k = 0; k < s.vals.size(); k++)
    {
      int i = s.rows[k], j = s.cols[k];
      if (i >= dim || j >= dim) continue;
      a[j * dim + i] += t.coef * s.vals[k];
      if (i != j) a[i * dim + j] += t.coef * s.vals[k];
    }
  }
  return a;
}
