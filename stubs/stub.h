// Stand-in for the native solver engine (libcoptjniwrap), not part of the library: it keeps the
// state behind every proxy of package copt and hands solving to GLPK and CSDP.
//
// Handles: a jlong given to Java points to a heap shared_ptr<T>. Every native that returns an
// object returns a fresh handle (H); delete_* frees that handle only (Free), never data that other
// handles reach. A handle that Java wraps without ownership is left to the stand-in.
#pragma once
#include "copt_coptjniwrapJNI.h"
#include <cmath>
#include <map>
#include <memory>
#include <string>
#include <vector>

using std::shared_ptr;
using std::string;
using std::vector;
using std::weak_ptr;

enum
{
  ERR_INVALID = 3,   // bad argument: sense, type, dimension, size
  ERR_NAME = 4,      // unknown attribute, parameter or config key
  ERR_INDEX = 5,     // index out of range
  ERR_NOSOL = 6,     // a solution, basis or IIS asked for when there is none
  ERR_MODEL = 7,     // element of another model, or of no model (removed)
  ERR_SOLVE = 8,     // the model cannot be solved here
  ERR_SERVER = 9,    // no licence or compute server here
  ERR_CONTEXT = 10,  // callback call outside its context
};

// solve status, as the README lists them
enum
{
  ST_UNSTARTED = 0,
  ST_OPTIMAL = 1,
  ST_INFEASIBLE = 2,
  ST_UNBOUNDED = 3,
  ST_INF_OR_UNB = 4,
  ST_NUMERICAL = 5,
  ST_NODELIMIT = 6,
  ST_TIMEOUT = 8,
  ST_UNFINISHED = 9,
  ST_INTERRUPTED = 10,
};

const double INF = 1e30;  // Consts.INFINITY

// Every object keeps its last error; each call resets it with ok() first.
struct Obj
{
  int err = 0;
  string msg;
  void ok() { err = 0; msg.clear(); }
  void fail(int code, const string& m) { err = code; msg = m; }
  virtual ~Obj() {}
};

// the definition of a native: JNIEXPORT ret JNI(Name_1Method)(JNIEnv*, jclass, ...)
#define JNI(name) JNICALL Java_copt_coptjniwrapJNI_##name

template <class T> jlong H(const shared_ptr<T>& p) { return p ? (jlong) new shared_ptr<T>(p) : 0; }
template <class T> shared_ptr<T>& P(jlong h) { return *(shared_ptr<T>*) h; }
template <class T> T* R(jlong h) { return h ? ((shared_ptr<T>*) h)->get() : nullptr; }
template <class T> void Free(jlong h) { delete (shared_ptr<T>*) h; }
// the object of handle h with its last error reset, or null for a freed handle
template <class T> T* use(jlong h)
{
  T* o = R<T>(h);
  if (o) o->ok();
  return o;
}

// GetLastError and GetErrorMessage of proxy Proxy over object T (ERR_MODEL for a freed handle)
#define OBJ_ERRORS(Proxy, T) \
  JNIEXPORT jint JNI(Proxy##_1GetLastError)(JNIEnv*, jclass, jlong h, jobject) \
  { \
    T* o = R<T>(h); \
    return o ? o->err : ERR_MODEL; \
  } \
  JNIEXPORT jstring JNI(Proxy##_1GetErrorMessage)(JNIEnv* env, jclass, jlong h, jobject) \
  { \
    T* o = R<T>(h); \
    return jnew(env, o ? o->msg : "the object was freed"); \
  }

struct Model;
struct Envr;

// An element of a model: model is empty and idx -1 once removed or once the model is gone.
struct Elem : Obj
{
  weak_ptr<Model> model;
  int idx = -1;
  string name;
};

struct Var : Elem
{
  char type = 'C';
  double lb = 0, ub = INF, obj = 0;
  double value = 0, redcost = 0;  // last solution
  double ray = 0;                 // primal ray of the last solve (unbounded)
  int basis = 0;
  int iisLower = 0, iisUpper = 0;
};

struct Term { shared_ptr<Var> var; double coef; };
struct LinExpr : Obj
{
  vector<Term> terms;
  double constant = 0;
};

struct QTerm { shared_ptr<Var> var1, var2; double coef; };
struct QuadExpr : Obj
{
  shared_ptr<LinExpr> lin = std::make_shared<LinExpr>();  // linear part and the constant
  vector<QTerm> terms;
};

// lower-triangle entries (row >= col) of a symmetric matrix made by Model.addSparseMat
struct SymMat : Elem
{
  int dim = 0;
  vector<int> rows, cols;
  vector<double> vals;
};

struct SymTerm { shared_ptr<SymMat> mat; double coef; };
struct SymMatExpr : Obj
{
  vector<SymTerm> terms;
};

struct PsdVar : Elem
{
  int dim = 0;
  vector<double> value, dual;  // last solution, full dim*dim column by column
};

struct PsdTerm { shared_ptr<PsdVar> var; shared_ptr<SymMatExpr> coef; };
struct PsdExpr : Obj
{
  shared_ptr<LinExpr> lin = std::make_shared<LinExpr>();  // linear part and the constant
  vector<PsdTerm> terms;
};

struct LmiTerm { shared_ptr<Var> var; shared_ptr<SymMatExpr> coef; };
struct LmiExpr : Obj
{
  vector<LmiTerm> terms;
  shared_ptr<SymMatExpr> constant = std::make_shared<SymMatExpr>();
};

// Builders keep expr with the rhs moved into its constant: expr sense 0 (toString shows "<= 0.0").
struct ConstrBuilder : Obj
{
  shared_ptr<LinExpr> expr = std::make_shared<LinExpr>();
  char sense = 'L';
  double range = 0;  // sense 'R': -range <= expr <= 0
};

struct QConstrBuilder : Obj
{
  shared_ptr<QuadExpr> expr = std::make_shared<QuadExpr>();
  char sense = 'L';
  double rhs = 0;  // the rhs set (also folded into expr): a constraint added takes it back out
};

struct PsdConstrBuilder : Obj
{
  shared_ptr<PsdExpr> expr = std::make_shared<PsdExpr>();
  char sense = 'L';
  double range = 0;
};

struct GenConstrBuilder : Obj
{
  shared_ptr<Var> binvar;
  int binval = 1;
  shared_ptr<LinExpr> expr = std::make_shared<LinExpr>();
  char sense = 'L';
};

template <class T> struct Array : Obj
{
  vector<shared_ptr<T>> items;
};
typedef Array<Var> VarArray;

struct ConeBuilder : Obj
{
  int type = 0;
  shared_ptr<VarArray> vars = std::make_shared<VarArray>();
};

struct SosBuilder : Obj
{
  int type = 0;
  shared_ptr<VarArray> vars = std::make_shared<VarArray>();
  vector<double> weights;
};

struct Constr;
struct CTerm { shared_ptr<Constr> constr; double coef; };
struct Column : Obj
{
  vector<CTerm> terms;
};

// lb <= expr - expr.constant <= ub
struct Constr : Elem
{
  shared_ptr<LinExpr> expr = std::make_shared<LinExpr>();
  double lb = -INF, ub = INF;
  double slack = 0, dual = 0;  // last solution; slack is the row activity
  double farkas = 0;           // Farkas dual of the last solve (infeasible)
  int basis = 0;
  int iisLower = 0, iisUpper = 0;
};

// expr sense rhs (expr holds its own constant)
struct QConstr : Elem
{
  shared_ptr<QuadExpr> expr;
  char sense = 'L';
  double rhs = 0;
  double value = 0, slack = 0, dual = 0;
};

// lb <= expr - expr.constant <= ub
struct PsdConstr : Elem
{
  shared_ptr<PsdExpr> expr;
  double lb = -INF, ub = INF;
  double value = 0, slack = 0, dual = 0;
};

// sum var * coef + constant is positive semidefinite
struct LmiConstr : Elem
{
  shared_ptr<LmiExpr> expr;
  int dim = 0;
  vector<double> slack, dual;  // last solution, full dim*dim column by column
};

// indicator: binvar == binval implies expr sense 0
struct GenConstr : Elem
{
  shared_ptr<Var> binvar;
  int binval = 1;
  shared_ptr<LinExpr> expr;
  char sense = 'L';
  int iis = 0;
};

struct Cone : Elem
{
  int type = 0;
  vector<shared_ptr<Var>> vars;
};

struct Sos : Elem
{
  int type = 0;
  vector<shared_ptr<Var>> vars;
  vector<double> weights;
  int iis = 0;
};

struct Envr : Obj
{
  jobject logcb = nullptr;  // global reference to the ILogCallback given, or null
  bool closed = false;
  ~Envr();
};

// What a MIP callback may read and do at the moment it is called; owned by the solver.
struct CbState;

struct CallbackProxy : Obj
{
  int where = 0;
  CbState* state = nullptr;  // set only while the solver calls the callback
};

struct Callback : Obj
{
  jobject jself = nullptr;  // weak global reference set by director_connect
  shared_ptr<CallbackProxy> proxy = std::make_shared<CallbackProxy>();
  ~Callback();
};

struct LogCallback : Obj
{
  jobject jself = nullptr;  // weak global reference set by director_connect
  ~LogCallback();
};

struct EnvrConfig : Obj
{
  std::map<string, string> values;
};

struct ProbBuffer : Obj
{
  string data;
};

struct Model : Obj, std::enable_shared_from_this<Model>
{
  shared_ptr<Envr> env;
  string name;
  vector<shared_ptr<Var>> vars;
  vector<shared_ptr<Constr>> constrs;
  vector<shared_ptr<QConstr>> qconstrs;
  vector<shared_ptr<PsdVar>> psdvars;
  vector<shared_ptr<PsdConstr>> psdconstrs;
  vector<shared_ptr<LmiConstr>> lmiconstrs;
  vector<shared_ptr<SymMat>> symmats;
  vector<shared_ptr<GenConstr>> indicators;
  vector<shared_ptr<Cone>> cones;
  vector<shared_ptr<Sos>> soss;

  double objConst = 0;  // the objective's constant (its terms are the variables' Obj)
  int objsense = 1;  // Consts.MINIMIZE

  std::map<string, double> params;  // every IntParam and DblParam name, set by Model()

  jobject callback = nullptr;  // global reference to the CallbackBase given, or null
  int cbctx = 0;

  // last result; clearResult() resets it when the model changes
  int lpStatus = ST_UNSTARTED, mipStatus = ST_UNSTARTED;
  bool hasLpSol = false, hasMipSol = false, hasBasis = false;
  bool hasFarkas = false, hasRay = false;  // kept when ReqFarkasRay is 1
  double lpObjVal = 0, bestObj = 0, bestBnd = 0, bestGap = 0, solvingTime = 0;
  int simplexIter = 0, barrierIter = 0, nodeCnt = 0;
  bool hasIIS = false;

  Model();
  ~Model();
  void clearResult();
  bool hasSol() const { return hasLpSol || hasMipSol; }
  // quadratic constraints, cones, PSD variables or constraints, LMIs: solved by CSDP
  bool conic() const
  {
    return !qconstrs.empty() || !cones.empty() || !psdvars.empty() || !psdconstrs.empty() ||
           !lmiconstrs.empty();
  }
};

// ---- shared helpers (core.cpp) ----
extern JavaVM* g_vm;
JNIEnv* jenv();  // the calling thread's JNIEnv
string jstr(JNIEnv* env, jstring s);
jstring jnew(JNIEnv* env, const string& s);
const char* statusName(int st);  // a status of the README's table, in words
void logLine(Model& m, const string& line);  // to the environment's ILogCallback, else stdout
bool isIntParam(const string& name);
double param(const Model& m, const char* name);

// true when e is an element of m still in it; else false, failing m with ERR_MODEL when what
// (the kind of element, for the message) is given
bool mine(Model& m, const Elem* e, const char* what = nullptr);
// the element's model when it is alive and the element still in it; else fails obj with ERR_MODEL
shared_ptr<Model> liveModel(Elem& e, Obj& err);
// false (and fails m) unless every variable of e belongs to m
bool sameModel(Model& m, const LinExpr& e);
// true when 0 <= i < n; else fails o with ERR_INDEX
bool inRange(Obj& o, int i, size_t n);
// positions renumbered after an erase
template <class T> void renumber(vector<shared_ptr<T>>& v)
{
  for (size_t i = 0; i < v.size(); i++) v[i]->idx = (int) i;
}
template <class T> void eraseElem(vector<shared_ptr<T>>& v, T* e)
{
  if (e->idx < 0 || e->idx >= (int) v.size() || v[e->idx].get() != e) return;
  v.erase(v.begin() + e->idx);
  e->idx = -1;
  e->model.reset();
  renumber(v);
}

// deep copies: fresh terms, same variables and matrices
shared_ptr<LinExpr> cloneLin(const LinExpr& e);
shared_ptr<QuadExpr> cloneQuad(const QuadExpr& e);
shared_ptr<SymMatExpr> cloneSym(const SymMatExpr& e);
shared_ptr<PsdExpr> clonePsd(const PsdExpr& e);
shared_ptr<LmiExpr> cloneLmi(const LmiExpr& e);

// a linear expression itself, or the linear part (with the constant) of a quadratic or PSD one
inline LinExpr& linOf(LinExpr& e)
{
  return e;
}
template <class X> LinExpr& linOf(X& e)
{
  return *e.lin;
}

// full dim*dim matrix of a symmetric matrix expression, column by column
vector<double> denseSym(const SymMatExpr& e, int dim);

// ---- solvers ----
void glpkSolve(Model& m);       // glpk.cpp: LP, MIP, SOS, indicators; fills the result, logs
void glpkComputeIIS(Model& m);  // glpk.cpp
void csdpSolve(Model& m);       // csdp.cpp: quadratic, cones, PSD, LMI
string writeMps(Model& m);      // glpk.cpp
