// Stand-in for the native solver engine, not part of the library: linear and integer solving,
// IIS and MPS output through GLPK, and the MIP callback proxy.
#include "stub.h"
#include <glpk.h>
#include <algorithm>
#include <chrono>
#include <climits>
#include <csetjmp>
#include <cstdio>
#include <cstdlib>
#include <fstream>
#include <sstream>
#include <unistd.h>

namespace
{
struct LpCol
{
  double lb = -INF, ub = INF, obj = 0;
  bool isInt = false;
};

// lb <= sum val * x[ind] <= ub, ind 0-based
struct LpRow
{
  double lb = -INF, ub = INF;
  vector<int> ind;
  vector<double> val;
};

// the problem handed to GLPK: model variables and constraints first, then the binaries and rows
// that SOS and indicator constraints become
struct Lp
{
  vector<LpCol> cols;
  vector<LpRow> rows;
  int n = 0, mrows = 0;
  double c0 = 0;
  int dir = 1;
  bool mip = false;
  bool conflict = false;  // a lower bound above its upper bound: infeasible without solving
  int ints() const
  {
    int k = 0;
    for (auto& c : cols) k += c.isInt;
    return k;
  }
};

// which bounds and elements take part (IIS); an empty vector means all
struct Mask
{
  vector<char> varLo, varUp, rowLo, rowUp, sos, ind;
  bool branched = false;  // SOS and indicators left out of the Lp, for the IIS to branch on
};

bool on(const vector<char>& v, size_t i)
{
  return v.empty() || v[i];
}

// adds mult * the terms of e whose variable is in m into acc
void addTerms(Model& m, const LinExpr& e, double mult, std::map<int, double>& acc)
{
  for (auto& t : e.terms)
  {
    if (mine(m, t.var.get())) acc[t.var->idx] += mult * t.coef;
  }
}

LpRow makeRow(const std::map<int, double>& acc, double lb, double ub)
{
  LpRow r;
  r.lb = lb > -INF ? lb : -INF;
  r.ub = ub < INF ? ub : INF;
  for (auto& kv : acc)
  {
    if (kv.second == 0) continue;
    r.ind.push_back(kv.first);
    r.val.push_back(kv.second);
  }
  return r;
}

int addBinary(Lp& lp)
{
  LpCol c;
  c.lb = 0, c.ub = 1, c.isInt = true;
  lp.cols.push_back(c);
  return (int) lp.cols.size() - 1;
}

// the column indices of the members of s in the model; SOS2 in weight order
vector<int> members(Model& m, const Sos& s)
{
  vector<std::pair<double, int>> vs;
  for (size_t k = 0; k < s.vars.size(); k++)
  {
    if (!mine(m, s.vars[k].get())) continue;
    vs.push_back({s.weights[k], s.vars[k]->idx});
  }
  if (s.type == 2) std::stable_sort(vs.begin(), vs.end(),
                                    [](const std::pair<double, int>& a, const std::pair<double, int>& b)
                                    { return a.first < b.first; });
  vector<int> js;
  for (auto& v : vs) js.push_back(v.second);
  return js;
}

// SOS1: a binary z per variable, min(lb,0) z <= x <= max(ub,0) z, sum z <= 1.
// SOS2: a binary per pair of neighbours (in weight order), x bounded by its two pairs' binaries.
bool addSos(Model& m, const Sos& s, Lp& lp, string& err)
{
  if (s.type != 1 && s.type != 2)
  {
    err = "unknown SOS type " + std::to_string(s.type);
    return false;
  }
  vector<int> vs = members(m, s);
  int cnt = (int) vs.size();
  if (cnt <= s.type) return true;
  int nz = s.type == 1 ? cnt : cnt - 1;
  vector<int> z;
  for (int k = 0; k < nz; k++) z.push_back(addBinary(lp));
  for (int p = 0; p < cnt; p++)
  {
    int j = vs[p];
    vector<int> adj;
    if (s.type == 1) adj.push_back(z[p]);
    else
    {
      if (p > 0) adj.push_back(z[p - 1]);
      if (p < cnt - 1) adj.push_back(z[p]);
    }
    double lo = std::min(lp.cols[j].lb, 0.0), up = std::max(lp.cols[j].ub, 0.0);
    if (lo <= -INF || up >= INF)
    {
      err = "SOS variable '" + m.vars[j]->name + "' needs finite bounds";
      return false;
    }
    for (int side = 0; side < 2; side++)
    {
      double M = side == 0 ? up : lo;
      if (M == 0) continue;
      std::map<int, double> acc;
      acc[j] += 1;
      for (int a : adj) acc[a] -= M;
      lp.rows.push_back(side == 0 ? makeRow(acc, -INF, 0) : makeRow(acc, 0, INF));
    }
  }
  std::map<int, double> sum;
  for (int k : z) sum[k] = 1;
  lp.rows.push_back(makeRow(sum, -INF, 1));
  return true;
}

// binvar == binval implies expr sense 0: with w the indicator (b or 1-b) and M, mn the largest and
// smallest expr over the bounds, expr <= M (1 - w) and expr >= mn (1 - w).
bool addIndicator(Model& m, const GenConstr& g, Lp& lp, string& err)
{
  Var* b = g.binvar.get();
  if (!mine(m, b) || !g.expr) return true;
  int jb = b->idx;
  std::map<int, double> acc;
  addTerms(m, *g.expr, 1, acc);
  double c = g.expr->constant, mx = c, mn = c;
  for (auto& kv : acc)
  {
    int j = kv.first;
    double a = kv.second;
    if (a == 0) continue;
    const LpCol& col = lp.cols[j];
    double hi = a > 0 ? col.ub : col.lb, lo = a > 0 ? col.lb : col.ub;
    mx = (mx >= INF || std::fabs(hi) >= INF) ? INF : mx + a * hi;
    mn = (mn <= -INF || std::fabs(lo) >= INF) ? -INF : mn + a * lo;
  }
  bool le = g.sense == 'L' || g.sense == 'E', ge = g.sense == 'G' || g.sense == 'E';
  if (!le && !ge && g.sense != 'N')
  {
    err = string("invalid indicator sense '") + g.sense + "'";
    return false;
  }
  if ((le && mx >= INF) || (ge && mn <= -INF))
  {
    err = "a variable of indicator constraint '" + g.name + "' needs finite bounds";
    return false;
  }
  for (int side = 0; side < 2; side++)
  {
    if (side == 0 ? !le || mx <= 0 : !ge || mn >= 0) continue;
    double M = side == 0 ? mx : mn;
    std::map<int, double> r = acc;
    r[jb] += g.binval ? M : -M;
    double rhs = g.binval ? M - c : -c;
    lp.rows.push_back(side == 0 ? makeRow(r, -INF, rhs) : makeRow(r, rhs, INF));
  }
  return true;
}

// the model as an Lp; false (err set) when an SOS or indicator needs an infinite bound
bool buildLp(Model& m, const Mask& mk, bool linearOnly, Lp& lp, string& err)
{
  int n = (int) m.vars.size();
  lp.n = n;
  lp.dir = m.objsense < 0 ? -1 : 1;
  lp.c0 = m.objConst;
  lp.cols.resize(n);
  for (int j = 0; j < n; j++)
  {
    Var& v = *m.vars[j];
    LpCol& c = lp.cols[j];
    c.lb = on(mk.varLo, j) && v.lb > -INF ? v.lb : -INF;
    c.ub = on(mk.varUp, j) && v.ub < INF ? v.ub : INF;
    c.obj = v.obj;
    if (v.type == 'B')
    {
      c.isInt = true;
      c.lb = std::max(c.lb, 0.0);
      c.ub = std::min(c.ub, 1.0);
    }
    else if (v.type == 'I') c.isInt = true;
  }
  for (size_t i = 0; i < m.constrs.size(); i++)
  {
    Constr& c = *m.constrs[i];
    std::map<int, double> acc;
    addTerms(m, *c.expr, 1, acc);
    lp.rows.push_back(makeRow(acc, on(mk.rowLo, i) ? c.lb : -INF, on(mk.rowUp, i) ? c.ub : INF));
  }
  lp.mrows = (int) lp.rows.size();
  if (!linearOnly)
  {
    for (size_t k = 0; k < m.indicators.size(); k++)
    {
      Var* b = m.indicators[k]->binvar.get();
      if (!on(mk.ind, k) || !mine(m, b)) continue;
      LpCol& c = lp.cols[b->idx];
      c.isInt = true;
      c.lb = std::max(c.lb, 0.0);
      c.ub = std::min(c.ub, 1.0);
    }
    for (auto& c : lp.cols)
    {
      if (!c.isInt) continue;
      if (c.lb > -INF) c.lb = std::ceil(c.lb - 1e-9);
      if (c.ub < INF) c.ub = std::floor(c.ub + 1e-9);
    }
    for (size_t k = 0; k < m.soss.size() && !mk.branched; k++)
    {
      if (on(mk.sos, k) && !addSos(m, *m.soss[k], lp, err)) return false;
    }
    for (size_t k = 0; k < m.indicators.size() && !mk.branched; k++)
    {
      if (on(mk.ind, k) && !addIndicator(m, *m.indicators[k], lp, err)) return false;
    }
  }
  for (auto& c : lp.cols)
  {
    lp.mip = lp.mip || c.isInt;
    lp.conflict = lp.conflict || c.lb > c.ub;
  }
  for (auto& r : lp.rows) lp.conflict = lp.conflict || r.lb > r.ub;
  return true;
}

int bndType(double lb, double ub)
{
  bool lo = lb > -INF, up = ub < INF;
  if (lo && up) return lb == ub ? GLP_FX : GLP_DB;
  return lo ? GLP_LO : up ? GLP_UP : GLP_FR;
}

void setRow(glp_prob* P, int i, const LpRow& r)
{
  glp_set_row_bnds(P, i, bndType(r.lb, r.ub), r.lb > -INF ? r.lb : 0, r.ub < INF ? r.ub : 0);
  vector<int> ind(r.ind.size() + 1);
  for (size_t k = 0; k < r.ind.size(); k++) ind[k + 1] = r.ind[k] + 1;
  vector<double> val(r.val.size() + 1);
  std::copy(r.val.begin(), r.val.end(), val.begin() + 1);
  glp_set_mat_row(P, i, (int) r.ind.size(), ind.data(), val.data());
}

glp_prob* loadLp(const Lp& lp)
{
  glp_prob* P = glp_create_prob();
  glp_set_obj_dir(P, lp.dir < 0 ? GLP_MAX : GLP_MIN);
  glp_set_obj_coef(P, 0, lp.c0);
  if (!lp.cols.empty()) glp_add_cols(P, (int) lp.cols.size());
  for (size_t j = 0; j < lp.cols.size(); j++)
  {
    const LpCol& c = lp.cols[j];
    glp_set_col_bnds(P, j + 1, bndType(c.lb, c.ub), c.lb > -INF ? c.lb : 0, c.ub < INF ? c.ub : 0);
    glp_set_obj_coef(P, j + 1, c.obj);
    if (c.isInt) glp_set_col_kind(P, j + 1, GLP_IV);
  }
  if (!lp.rows.empty()) glp_add_rows(P, (int) lp.rows.size());
  for (size_t i = 0; i < lp.rows.size(); i++) setRow(P, i + 1, lp.rows[i]);
  return P;
}

double activity(const LpRow& r, const vector<double>& x)
{
  double a = 0;
  for (size_t k = 0; k < r.ind.size(); k++) a += r.val[k] * x[r.ind[k]];
  return a;
}

bool violated(const LpRow& r, const vector<double>& x, double tol)
{
  double a = activity(r, x);
  return (r.lb > -INF && a < r.lb - tol * (1 + std::fabs(r.lb)))
         || (r.ub < INF && a > r.ub + tol * (1 + std::fabs(r.ub)));
}

// ---- parameters, time, GLPK output ----
struct Opts
{
  bool log = false, presolve = true;
  double timeLimit = INF, relGap = 1e-4, feasTol = 1e-6, dualTol = 1e-6, intTol = 1e-6;
  double nodeLimit = -1;
};

double tol(double v)
{
  return std::min(std::max(v, 1e-12), 0.5);
}

Opts readOpts(Model& m, bool quiet)
{
  Opts o;
  bool sink = (m.env && m.env->logcb) || param(m, "LogToConsole") != 0;
  o.log = !quiet && param(m, "Logging") != 0 && sink;
  o.presolve = param(m, "Presolve") != 0;
  o.timeLimit = param(m, "TimeLimit");
  o.nodeLimit = param(m, "NodeLimit");
  o.relGap = std::max(param(m, "RelGap"), 0.0);
  o.feasTol = tol(param(m, "FeasTol"));
  o.dualTol = tol(param(m, "DualTol"));
  o.intTol = tol(param(m, "IntTol"));
  return o;
}

typedef std::chrono::steady_clock Clock;

double since(Clock::time_point t0)
{
  return std::chrono::duration<double>(Clock::now() - t0).count();
}

int msLeft(const Opts& o, Clock::time_point t0)
{
  if (o.timeLimit >= 1e9) return INT_MAX;
  double ms = (o.timeLimit - since(t0)) * 1000;
  return ms <= 0 ? 0 : ms >= INT_MAX ? INT_MAX : (int) ms;
}

// GLPK's own terminal output, line by line through logLine while logging is on
struct TermSink
{
  Model* m;
  string buf;
};

int termHook(void* info, const char* s)
{
  TermSink& t = *(TermSink*) info;
  t.buf += s;
  size_t nl;
  while ((nl = t.buf.find('\n')) != string::npos)
  {
    logLine(*t.m, t.buf.substr(0, nl));
    t.buf.erase(0, nl + 1);
    JNIEnv* env = g_vm ? jenv() : nullptr;
    if (env && env->ExceptionCheck()) env->ExceptionClear();
  }
  return 1;
}

// A GLPK error would abort the process: its hook jumps back to the solve that started it.
thread_local jmp_buf* g_jmp = nullptr;

void onGlpkError(void*)
{
  if (g_jmp) longjmp(*g_jmp, 1);
}
}  // namespace

// ---- branch and cut state, shared with the callback proxy ----
struct CbState
{
  Model* m = nullptr;
  const Lp* lp = nullptr;
  Opts opts;
  glp_tree* T = nullptr;
  glp_prob* P = nullptr;
  jobject jcb = nullptr;  // the CallbackBase, or null
  int ctx = 0;            // contexts asked for
  bool nodeLimitHit = false, interrupted = false, threw = false;
  int nodes = 0, lastNode = 0, rounds = 0, rowRounds = 0;
  bool fresh = false;  // the current node has not been shown to MIPNODE yet
  bool hasBound = false;
  double bound = 0;
  vector<double> x;  // the node's relaxation or the candidate, every column
  double xobj = 0;
  vector<LpRow> pool;             // lazy constraints given so far, checked at every node
  vector<LpRow> newLazy, newCuts;  // given during the call in progress
  vector<double> setSol;          // SetSolution values, NaN when unset
};

namespace
{
// adds the rows the point violates to the node (at most 200 rounds a node, against cycling)
int addRows(CbState& s, const vector<LpRow>& rows, double tolMul = 1)
{
  int added = 0;
  if (s.rowRounds >= 200) return 0;
  for (auto& r : rows)
  {
    if (!violated(r, s.x, s.opts.feasTol * tolMul)) continue;
    int i = glp_add_rows(s.P, 1);
    setRow(s.P, i, r);
    added++;
  }
  s.rowRounds += added > 0;
  return added;
}

// rows given during a call: lazy ones join the pool; those the point violates enter the node
int flush(CbState& s)
{
  int added = addRows(s, s.newLazy) + addRows(s, s.newCuts);
  s.pool.insert(s.pool.end(), s.newLazy.begin(), s.newLazy.end());
  s.newLazy.clear();
  s.newCuts.clear();
  return added;
}

void callJava(CbState& s, int where)
{
  JNIEnv* env = jenv();
  jclass cls = env->GetObjectClass(s.jcb);
  jmethodID getProxy = env->GetMethodID(cls, "getProxy", "()Lcopt/ICallbackProxy;");
  jmethodID callback = env->GetMethodID(cls, "callback", "()V");
  env->DeleteLocalRef(cls);
  jobject jp = getProxy ? env->CallObjectMethod(s.jcb, getProxy) : nullptr;
  shared_ptr<CallbackProxy> proxy;
  if (jp && !env->ExceptionCheck())
  {
    jclass pcls = env->GetObjectClass(jp);
    jfieldID f = env->GetFieldID(pcls, "swigCPtr", "J");
    jlong h = f ? env->GetLongField(jp, f) : 0;
    if (h) proxy = P<CallbackProxy>(h);
    env->DeleteLocalRef(pcls);
    env->DeleteLocalRef(jp);
  }
  if (proxy && callback && !env->ExceptionCheck())
  {
    s.setSol.assign(s.lp->n, NAN);
    proxy->where = where;
    proxy->state = &s;
    env->CallVoidMethod(s.jcb, callback);
    proxy->state = nullptr;
    proxy->where = 0;
  }
  if (env->ExceptionCheck())
  {
    env->ExceptionDescribe();
    env->ExceptionClear();
    s.threw = s.interrupted = true;
    glp_ios_terminate(s.T);
  }
}

bool integral(const CbState& s)
{
  for (size_t j = 0; j < s.x.size(); j++)
  {
    if (s.lp->cols[j].isInt && std::fabs(s.x[j] - std::round(s.x[j])) > s.opts.intTol) return false;
  }
  return true;
}

// the node's relaxation is solved: lazy constraints, then MIPNODE, then MIPSOL or MIPRELAX
void rowGen(CbState& s)
{
  int nc = glp_get_num_cols(s.P);
  s.x.resize(nc);
  for (int j = 0; j < nc; j++) s.x[j] = glp_get_col_prim(s.P, j + 1);
  s.xobj = glp_get_obj_val(s.P);
  if (addRows(s, s.pool, 10) > 0 || !s.jcb) return;
  if (s.fresh)
  {
    s.fresh = false;
    if (s.ctx & 4)
    {
      callJava(s, 4);
      if (flush(s) > 0 || s.interrupted) return;
    }
  }
  if (integral(s))
  {
    if (s.ctx & 2)
    {
      callJava(s, 2);
      flush(s);
    }
  }
  else if ((s.ctx & 1) && s.rounds++ < 50)
  {
    callJava(s, 1);
    flush(s);
  }
}

void treeCb(glp_tree* T, void* info)
{
  CbState& s = *(CbState*) info;
  s.T = T;
  s.P = glp_ios_get_prob(T);
  int best = glp_ios_best_node(T);
  if (best)
  {
    s.bound = glp_ios_node_bound(T, best);
    s.hasBound = true;
  }
  int reason = glp_ios_reason(T);
  if (reason == GLP_IPREPRO)
  {
    int cur = glp_ios_curr_node(T);
    if (cur == s.lastNode) return;
    if (s.opts.nodeLimit >= 0 && s.nodes >= s.opts.nodeLimit)
    {
      s.nodeLimitHit = true;
      glp_ios_terminate(T);
      return;
    }
    s.nodes++;
    s.lastNode = cur;
    s.fresh = true;
    s.rounds = s.rowRounds = 0;
  }
  else if (reason == GLP_IROWGEN) rowGen(s);
}

struct Result
{
  int lpStatus = ST_UNSTARTED, mipStatus = ST_UNSTARTED;
  double lpObj = 0;
  int iters = 0;
  bool gapStop = false;  // branch and cut stopped at the relative gap
};

int lpStatusOf(glp_prob* P, int rc)
{
  switch (rc)
  {
  case 0:
    break;
  case GLP_ETMLIM:
    return ST_TIMEOUT;
  case GLP_EITLIM:
    return ST_UNFINISHED;
  case GLP_ENOPFS:
    return ST_INFEASIBLE;
  case GLP_ENODFS:
    return ST_INF_OR_UNB;
  default:
    return ST_NUMERICAL;
  }
  switch (glp_get_status(P))
  {
  case GLP_OPT:
    return ST_OPTIMAL;
  case GLP_NOFEAS:
    return ST_INFEASIBLE;
  case GLP_UNBND:
    return ST_UNBOUNDED;
  default:
    return ST_NUMERICAL;
  }
}

// simplex on P, then branch and cut when the problem has integer columns
void runGlpk(glp_prob* P, const Lp& lp, CbState& s, Result& r, Clock::time_point t0)
{
  const Opts& o = s.opts;
  if (lp.conflict)
  {
    r.lpStatus = ST_INFEASIBLE;
    if (lp.mip) r.mipStatus = ST_INFEASIBLE;
    return;
  }
  glp_smcp sp;
  glp_init_smcp(&sp);
  sp.msg_lev = o.log ? GLP_MSG_ON : GLP_MSG_OFF;
  sp.tol_bnd = o.feasTol;
  sp.tol_dj = o.dualTol;
  sp.tm_lim = msLeft(o, t0);
  sp.presolve = o.presolve && !lp.mip ? GLP_ON : GLP_OFF;
  int rc = glp_simplex(P, &sp);
  if (sp.presolve == GLP_ON && (rc == GLP_ENOPFS || rc == GLP_ENODFS))
  {
    sp.presolve = GLP_OFF;  // again without presolve, to tell infeasible from unbounded
    rc = glp_simplex(P, &sp);
  }
  r.iters = glp_get_it_cnt(P);
  r.lpStatus = lpStatusOf(P, rc);
  if (r.lpStatus == ST_OPTIMAL) r.lpObj = glp_get_obj_val(P);
  if (!lp.mip) return;
  if (r.lpStatus != ST_OPTIMAL)
  {
    r.mipStatus = r.lpStatus == ST_UNBOUNDED ? ST_INF_OR_UNB : r.lpStatus;
    return;
  }
  glp_iocp ip;
  glp_init_iocp(&ip);
  ip.msg_lev = sp.msg_lev;
  ip.tm_lim = msLeft(o, t0);
  ip.tol_int = o.intTol;
  ip.mip_gap = o.relGap;
  ip.presolve = GLP_OFF;
  ip.pp_tech = o.presolve ? GLP_PP_ALL : GLP_PP_NONE;
  ip.cb_func = treeCb;
  ip.cb_info = &s;
  if (s.jcb) ip.sr_heur = ip.fp_heur = ip.ps_heur = GLP_OFF;  // they would bypass lazy constraints
  rc = glp_intopt(P, &ip);
  int ms = glp_mip_status(P);
  switch (rc)
  {
  case 0:
  case GLP_EMIPGAP:
    r.gapStop = rc == GLP_EMIPGAP;
    r.mipStatus = ms == GLP_OPT || ms == GLP_FEAS ? ST_OPTIMAL
                  : ms == GLP_NOFEAS              ? ST_INFEASIBLE
                                                  : ST_NUMERICAL;
    break;
  case GLP_ETMLIM:
    r.mipStatus = ST_TIMEOUT;
    break;
  case GLP_ESTOP:
    r.mipStatus = s.nodeLimitHit ? ST_NODELIMIT : ST_INTERRUPTED;
    break;
  default:
    r.mipStatus = ST_NUMERICAL;
  }
}

// runs f under a recovery point for GLPK errors; false when GLPK failed (its memory is gone)
template <class F> bool guarded(F f)
{
  jmp_buf jb;
  jmp_buf* prev = g_jmp;
  if (setjmp(jb))
  {
    g_jmp = prev;
    glp_free_env();
    return false;
  }
  g_jmp = &jb;
  glp_error_hook(onGlpkError, nullptr);
  f();
  g_jmp = prev;
  return true;
}

int basisOf(int stat)
{
  switch (stat)
  {
  case GLP_BS:
    return 1;
  case GLP_NU:
    return 2;
  case GLP_NF:
    return 3;
  case GLP_NS:
    return 4;
  default:
    return 0;
  }
}

string num(double v)
{
  char b[64];
  snprintf(b, sizeof b, "%.10g", v);
  return b;
}

void fix(Lp& lp, int j, double v)
{
  LpCol& c = lp.cols[j];
  c.lb = std::max(c.lb, v);
  c.ub = std::min(c.ub, v);
  lp.conflict = lp.conflict || c.lb > c.ub;
}

// true when the masked model is infeasible, false when feasible (or undecided). lp holds it
// without its SOS and indicator constraints: a solution that breaks one of those in mk (indicators:
// in open) is cut off by branching on it, and the model is infeasible when every branch is.
bool infeasibleLp(Model& m, const Mask& mk, Lp lp, vector<char> open)
{
  CbState s;
  s.m = &m;
  s.lp = &lp;
  s.opts = readOpts(m, true);
  s.opts.timeLimit = INF;
  s.opts.nodeLimit = -1;
  Result r;
  vector<double> x(lp.cols.size());
  bool ok = guarded([&]
  {
    glp_prob* P = lp.conflict ? nullptr : loadLp(lp);
    runGlpk(P, lp, s, r, Clock::now());
    for (size_t j = 0; P && j < x.size(); j++)
      x[j] = lp.mip ? glp_mip_col_val(P, j + 1) : glp_get_col_prim(P, j + 1);
    if (P) glp_delete_prob(P);
  });
  int st = lp.mip ? r.mipStatus : r.lpStatus;
  if (!ok || st != ST_OPTIMAL) return ok && st == ST_INFEASIBLE;
  double eps = s.opts.feasTol;
  for (size_t k = 0; k < m.soss.size(); k++)
  {
    if (!mk.sos[k]) continue;
    // p: the first nonzero member; SOS1 needs those after it at 0, SOS2 those after its neighbour
    vector<int> js = members(m, *m.soss[k]);
    size_t p = 0, q, i;
    while (p < js.size() && std::fabs(x[js[p]]) <= eps) p++;
    for (q = i = p + m.soss[k]->type; i < js.size() && std::fabs(x[js[i]]) <= eps;) i++;
    if (i >= js.size()) continue;
    Lp a = lp;
    for (i = q; i < js.size(); i++) fix(a, js[i], 0);
    for (i = 0; i <= p; i++) fix(lp, js[i], 0);
    return infeasibleLp(m, mk, a, open) && infeasibleLp(m, mk, lp, open);
  }
  for (size_t k = 0; k < m.indicators.size(); k++)
  {
    // b == binval breaking the row: one branch takes the other value, one keeps it and the row
    const GenConstr& g = *m.indicators[k];
    if (!open[k] || !mine(m, g.binvar.get()) || !g.expr) continue;
    int jb = g.binvar->idx;
    std::map<int, double> acc;
    addTerms(m, *g.expr, 1, acc);
    double c = g.expr->constant;
    bool le = g.sense == 'L' || g.sense == 'E', ge = g.sense == 'G' || g.sense == 'E';
    LpRow row = makeRow(acc, ge ? -c : -INF, le ? -c : INF);
    if (std::round(x[jb]) != g.binval || !violated(row, x, eps)) continue;
    open[k] = 0;
    Lp a = lp;
    fix(a, jb, 1 - g.binval);
    fix(lp, jb, g.binval);
    lp.rows.push_back(row);
    return infeasibleLp(m, mk, a, open) && infeasibleLp(m, mk, lp, open);
  }
  return false;
}

// whether the model that mk masks is infeasible
bool infeasible(Model& m, Mask mk)
{
  mk.branched = true;
  Lp lp;
  string err;
  buildLp(m, mk, false, lp, err);
  for (auto& c : lp.cols) c.obj = 0;
  lp.c0 = 0;
  return infeasibleLp(m, mk, lp, mk.ind);
}

// A Farkas dual of the infeasible LP lp: the row duals of the LP that minimizes the rows'
// infeasibility (an elastic column of cost 1 each way a row) within the column bounds. y_r > 0 at
// the row's lower side, y_r < 0 at its upper side; sum y_r side_r exceeds the largest
// sum y_r row_r(x) over the bounds by that LP's optimum (> 0). Empty when GLPK fails.
vector<double> farkasDual(const Lp& lp)
{
  Lp aux = lp;
  for (auto& c : aux.cols) c.obj = 0;
  aux.c0 = 0, aux.dir = 1;
  for (auto& r : aux.rows)
  {
    for (double sign : {1.0, -1.0})
    {
      LpCol e;
      e.lb = 0, e.obj = 1;
      aux.cols.push_back(e);
      r.ind.push_back((int) aux.cols.size() - 1);
      r.val.push_back(sign);
    }
  }
  glp_prob* Q = loadLp(aux);
  glp_smcp sp;
  glp_init_smcp(&sp);
  sp.msg_lev = GLP_MSG_OFF;
  vector<double> y;
  if (glp_simplex(Q, &sp) == 0 && glp_get_status(Q) == GLP_OPT)
  {
    for (int i = 1; i <= lp.mrows; i++)
    {
      int st = glp_get_row_stat(Q, i);
      double d = glp_get_row_dual(Q, i);
      y.push_back(st == GLP_NL ? std::max(d, 0.0) : st == GLP_NU ? std::min(d, 0.0)
                  : st == GLP_NS ? d : 0);
    }
  }
  glp_delete_prob(Q);
  return y;
}

// A primal ray of the unbounded LP that P's simplex ended (runGlpk ends it without presolve): the
// nonbasic variable GLPK names moves the way its reduced cost improves the objective, the basic
// columns along its tableau column. Empty when GLPK names none.
vector<double> primalRay(glp_prob* P, const Lp& lp)
{
  int mr = glp_get_num_rows(P), k = glp_get_unbnd_ray(P);
  if (k <= 0 || (!glp_bf_exists(P) && glp_factorize(P) != 0)) return {};
  double dk = k <= mr ? glp_get_row_dual(P, k) : glp_get_col_dual(P, k - mr);
  double s = lp.dir * dk < 0 ? 1 : -1;
  vector<double> d(lp.n);
  if (k > mr) d[k - mr - 1] = s;
  vector<int> ind(mr + 1);
  vector<double> val(mr + 1);
  int len = glp_eval_tab_col(P, k, ind.data(), val.data());
  for (int t = 1; t <= len; t++)
  {
    if (ind[t] > mr) d[ind[t] - mr - 1] = s * val[t];
  }
  return d;
}

bool goodName(const string& s)
{
  if (s.empty() || s.size() > 255) return false;
  for (unsigned char c : s)
  {
    if (c <= ' ' || c >= 127) return false;
  }
  return true;
}
}  // namespace

void glpkSolve(Model& m)
{
  Clock::time_point t0 = Clock::now();
  Lp lp;
  string err;
  if (!buildLp(m, Mask(), false, lp, err))
  {
    m.fail(ERR_SOLVE, err);
    return;
  }
  CbState s;
  s.m = &m;
  s.lp = &lp;
  s.opts = readOpts(m, false);
  s.jcb = m.callback;
  s.ctx = m.cbctx;
  logLine(m, string("Solving ") + (lp.mip ? "a MIP" : "an LP") + " with GLPK: "
             + std::to_string(lp.rows.size()) + " rows, " + std::to_string(lp.cols.size())
             + " columns, " + std::to_string(lp.ints()) + " integers");
  TermSink sink{&m, string()};
  Result r;
  vector<double> x, redcost, slack, dual;
  vector<int> cbasis, rbasis;
  vector<double> farkas, ray;  // kept when ReqFarkasRay is 1 and the LP is infeasible or unbounded
  bool reqFarkasRay = param(m, "ReqFarkasRay") != 0 && !lp.mip;
  double mipObj = 0;
  bool mipSol = false;
  bool ok = guarded([&]
  {
    glp_term_out(s.opts.log ? GLP_ON : GLP_OFF);
    if (s.opts.log) glp_term_hook(termHook, &sink);
    glp_prob* P = lp.conflict ? nullptr : loadLp(lp);
    runGlpk(P, lp, s, r, t0);
    if (P)
    {
      int ms = lp.mip ? glp_mip_status(P) : GLP_UNDEF;
      mipSol = ms == GLP_OPT || ms == GLP_FEAS;
      if (mipSol) mipObj = glp_mip_obj_val(P);
      // (a MIP solution has no reduced costs, duals or basis: their reads fail)
      for (int j = 1; j <= lp.n; j++)
      {
        x.push_back(!lp.mip ? glp_get_col_prim(P, j) : mipSol ? glp_mip_col_val(P, j) : 0);
        redcost.push_back(lp.mip ? 0 : glp_get_col_dual(P, j));
        cbasis.push_back(lp.mip ? 0 : basisOf(glp_get_col_stat(P, j)));
      }
      for (int i = 1; i <= lp.mrows; i++)
      {
        slack.push_back(!lp.mip ? glp_get_row_prim(P, i) : mipSol ? glp_mip_row_val(P, i) : 0);
        dual.push_back(lp.mip ? 0 : glp_get_row_dual(P, i));
        rbasis.push_back(lp.mip ? 0 : basisOf(glp_get_row_stat(P, i)));
      }
      if (reqFarkasRay && r.lpStatus == ST_INFEASIBLE) farkas = farkasDual(lp);
      if (reqFarkasRay && r.lpStatus == ST_UNBOUNDED) ray = primalRay(P, lp);
      glp_delete_prob(P);
    }
    glp_term_hook(nullptr, nullptr);
    glp_term_out(GLP_OFF);
  });
  if (!ok)
  {
    m.fail(ERR_SOLVE, "GLPK failed on this model");
    return;
  }
  if (!sink.buf.empty()) logLine(m, sink.buf);
  double inf = lp.dir * INF;
  // (a callback may have changed the model meanwhile: write only what still lines up)
  int nv = std::min(lp.n, (int) m.vars.size()), nr = std::min(lp.mrows, (int) m.constrs.size());
  m.lpStatus = r.lpStatus;
  m.simplexIter = r.iters;
  m.nodeCnt = s.nodes;
  m.lpObjVal = r.lpStatus == ST_OPTIMAL ? r.lpObj : inf;
  if (!lp.mip)
  {
    m.hasLpSol = m.hasBasis = r.lpStatus == ST_OPTIMAL;
    m.bestObj = m.bestBnd = m.lpObjVal;
    m.bestGap = 0;
  }
  else
  {
    m.mipStatus = r.mipStatus;
    m.hasMipSol = mipSol;
    m.bestObj = mipSol ? mipObj : inf;
    if (r.mipStatus == ST_OPTIMAL && !r.gapStop) m.bestBnd = m.bestObj;
    else if (r.mipStatus == ST_INFEASIBLE) m.bestBnd = inf;
    else m.bestBnd = s.hasBound ? s.bound : r.lpStatus == ST_OPTIMAL ? r.lpObj : -inf;
    m.bestGap = r.mipStatus == ST_OPTIMAL && !r.gapStop ? 0
                : mipSol ? std::fabs(m.bestObj - m.bestBnd) / std::max(1e-10, std::fabs(m.bestObj))
                         : INF;
  }
  if (lp.mip ? mipSol : m.hasLpSol)
  {
    for (int j = 0; j < nv; j++)
    {
      Var& v = *m.vars[j];
      v.value = x[j], v.redcost = redcost[j], v.basis = cbasis[j];
    }
    for (int i = 0; i < nr; i++)
    {
      Constr& c = *m.constrs[i];
      c.slack = slack[i], c.dual = dual[i], c.basis = rbasis[i];
    }
  }
  m.hasFarkas = !farkas.empty(), m.hasRay = !ray.empty();
  for (int i = 0; i < nr && m.hasFarkas; i++) m.constrs[i]->farkas = farkas[i];
  for (int j = 0; j < nv && m.hasRay; j++) m.vars[j]->ray = ray[j];
  m.solvingTime = since(t0);
  int st = lp.mip ? m.mipStatus : m.lpStatus;
  logLine(m, string(lp.mip ? "MIP" : "LP") + " status: " + statusName(st) + " (" + std::to_string(st)
             + "), " + std::to_string(m.simplexIter) + " simplex iterations, "
             + std::to_string(m.nodeCnt) + " nodes, " + num(m.solvingTime) + " s");
  if (m.hasLpSol || m.hasMipSol) logLine(m, "Objective value: " + num(m.bestObj));
  if (s.threw) m.fail(ERR_SOLVE, "the callback threw an exception; the search was ended");
}

void glpkComputeIIS(Model& m)
{
  if (m.conic())
  {
    m.fail(ERR_SOLVE, "an IIS is computed only for linear and integer models");
    return;
  }
  size_t nv = m.vars.size(), nr = m.constrs.size();
  m.hasIIS = false;
  Mask mk;
  mk.varLo.assign(nv, 1), mk.varUp.assign(nv, 1), mk.rowLo.assign(nr, 1), mk.rowUp.assign(nr, 1);
  mk.sos.assign(m.soss.size(), 1), mk.ind.assign(m.indicators.size(), 1);
  string err;
  Lp lp;
  if (!buildLp(m, mk, false, lp, err))
  {
    m.fail(ERR_SOLVE, err);
    return;
  }
  if (!infeasible(m, mk))
  {
    m.fail(ERR_SOLVE, "the model is feasible: it has no IIS");
    return;
  }
  // the deletion filter: drop each element for good when the rest stays infeasible
  vector<vector<char*>> elems;
  for (size_t j = 0; j < nv; j++)
  {
    if (m.vars[j]->lb > -INF) elems.push_back({&mk.varLo[j]});
    if (m.vars[j]->ub < INF) elems.push_back({&mk.varUp[j]});
  }
  for (size_t i = 0; i < nr; i++)
  {
    Constr& c = *m.constrs[i];
    bool lo = c.lb > -INF, up = c.ub < INF;
    if (lo && up && c.lb == c.ub) elems.push_back({&mk.rowLo[i], &mk.rowUp[i]});
    else
    {
      if (lo) elems.push_back({&mk.rowLo[i]});
      if (up) elems.push_back({&mk.rowUp[i]});
    }
  }
  for (auto& f : mk.sos) elems.push_back({&f});
  for (auto& f : mk.ind) elems.push_back({&f});
  for (auto& e : elems)
  {
    for (char* f : e) *f = 0;
    if (!infeasible(m, mk))
    {
      for (char* f : e) *f = 1;
    }
  }
  for (size_t j = 0; j < nv; j++)
  {
    Var& v = *m.vars[j];
    v.iisLower = v.lb > -INF && mk.varLo[j];
    v.iisUpper = v.ub < INF && mk.varUp[j];
  }
  for (size_t i = 0; i < nr; i++)
  {
    Constr& c = *m.constrs[i];
    c.iisLower = c.lb > -INF && mk.rowLo[i];
    c.iisUpper = c.ub < INF && mk.rowUp[i];
  }
  for (size_t k = 0; k < m.soss.size(); k++) m.soss[k]->iis = mk.sos[k];
  for (size_t k = 0; k < m.indicators.size(); k++) m.indicators[k]->iis = mk.ind[k];
  m.hasIIS = true;
}

string writeMps(Model& m)
{
  Lp lp;
  string err, text;
  buildLp(m, Mask(), true, lp, err);
  char path[] = "/tmp/stubmpsXXXXXX";
  int fd = mkstemp(path);
  if (fd < 0)
  {
    m.fail(ERR_SOLVE, "cannot create a temporary file for the MPS text");
    return text;
  }
  close(fd);
  int rc = 1;
  bool ok = guarded([&]
  {
    glp_term_out(GLP_OFF);
    glp_prob* P = loadLp(lp);
    glp_set_prob_name(P, goodName(m.name) ? m.name.c_str() : "model");
    glp_set_obj_name(P, "obj");
    for (int j = 0; j < lp.n; j++)
    {
      const string& s = m.vars[j]->name;
      glp_set_col_name(P, j + 1, goodName(s) ? s.c_str() : ("C" + std::to_string(j)).c_str());
    }
    for (int i = 0; i < lp.mrows; i++)
    {
      const string& s = m.constrs[i]->name;
      glp_set_row_name(P, i + 1, goodName(s) ? s.c_str() : ("R" + std::to_string(i)).c_str());
    }
    rc = glp_write_mps(P, GLP_MPS_FILE, nullptr, path);
    glp_delete_prob(P);
  });
  if (ok && rc == 0)
  {
    std::ifstream in(path);
    std::stringstream ss;
    ss << in.rdbuf();
    text = ss.str();
    // GLPK writes no objective sense: a maximization says so before its rows
    size_t rows = text.find("\nROWS\n");
    if (lp.dir < 0 && rows != string::npos) text.insert(rows + 1, "OBJSENSE\n    MAX\n");
  }
  unlink(path);
  if (!ok || rc != 0) m.fail(ERR_SOLVE, "GLPK could not write the MPS text");
  return text;
}

// ---- the callback proxy ----
namespace
{
const int ALL = 7;

// the state of the call in progress when it is one of the contexts allowed; else fails p
CbState* inCtx(CallbackProxy* p, int allowed)
{
  if (!p) return nullptr;
  if (!p->state || !(p->where & allowed))
  {
    p->fail(ERR_CONTEXT, "not available in this callback context");
    return nullptr;
  }
  return p->state;
}

// the variable's column, or -1 (p failed) when it is not in the model being solved
int colOf(CbState& s, CallbackProxy* p, Var* v)
{
  if (!mine(*s.m, v) || v->idx >= s.lp->n)
  {
    p->fail(ERR_MODEL, "the variable is not in the model being solved");
    return -1;
  }
  return v->idx;
}

bool exprTerms(CbState& s, CallbackProxy* p, LinExpr* e, double mult, std::map<int, double>& acc)
{
  if (!e)
  {
    p->fail(ERR_INVALID, "no expression");
    return false;
  }
  for (auto& t : e->terms)
  {
    int j = colOf(s, p, t.var.get());
    if (j < 0) return false;
    acc[j] += mult * t.coef;
  }
  return true;
}

// lhs - rhs sense 0, with the constant c of lhs - rhs; range for sense 'R': -range <= . <= 0
bool senseRow(CallbackProxy* p, const std::map<int, double>& acc, double c, char sense, double range,
              LpRow& row)
{
  switch (sense)
  {
  case 'L':
    row = makeRow(acc, -INF, -c);
    return true;
  case 'G':
    row = makeRow(acc, -c, INF);
    return true;
  case 'E':
    row = makeRow(acc, -c, -c);
    return true;
  case 'R':
    if (range >= 0)
    {
      row = makeRow(acc, -range - c, -c);
      return true;
    }
  }
  p->fail(ERR_INVALID, string("invalid sense '") + sense + "'");
  return false;
}

bool rowOfExpr(CbState& s, CallbackProxy* p, LinExpr* lhs, char sense, LinExpr* rhs, double rhsVal,
               LpRow& row)
{
  std::map<int, double> acc;
  if (!exprTerms(s, p, lhs, 1, acc)) return false;
  double c = lhs->constant - rhsVal;
  if (rhs)
  {
    if (!exprTerms(s, p, rhs, -1, acc)) return false;
    c -= rhs->constant;
  }
  if (sense == 'R') sense = 0;
  return senseRow(p, acc, c, sense, 0, row);
}

bool rowOfBuilder(CbState& s, CallbackProxy* p, ConstrBuilder* b, LpRow& row)
{
  if (!b)
  {
    p->fail(ERR_INVALID, "no constraint builder");
    return false;
  }
  std::map<int, double> acc;
  if (!exprTerms(s, p, b->expr.get(), 1, acc)) return false;
  return senseRow(p, acc, b->expr->constant, b->sense, b->range, row);
}

const int CUT_CTX = 1 | 4, LAZY_CTX = ALL;

void addExprRow(jlong self, jlong lhs, char sense, jlong rhs, double rhsVal, bool lazy)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  CbState* s = inCtx(p, lazy ? LAZY_CTX : CUT_CTX);
  LpRow row;
  if (!s || !rowOfExpr(*s, p, R<LinExpr>(lhs), sense, rhs ? R<LinExpr>(rhs) : nullptr, rhsVal, row))
    return;
  (lazy ? s->newLazy : s->newCuts).push_back(row);
}

void addBuilderRows(jlong self, const vector<ConstrBuilder*>& bs, bool lazy)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  CbState* s = inCtx(p, lazy ? LAZY_CTX : CUT_CTX);
  if (!s) return;
  vector<LpRow> rows(bs.size());
  for (size_t k = 0; k < bs.size(); k++)
  {
    if (!rowOfBuilder(*s, p, bs[k], rows[k])) return;
  }
  auto& dst = lazy ? s->newLazy : s->newCuts;
  dst.insert(dst.end(), rows.begin(), rows.end());
}

vector<ConstrBuilder*> builders(jlong arr)
{
  vector<ConstrBuilder*> v;
  auto* a = R<Array<ConstrBuilder>>(arr);
  if (a)
  {
    for (auto& b : a->items) v.push_back(b.get());
  }
  return v;
}

bool hasIncumbent(CbState& s)
{
  int ms = glp_mip_status(s.P);
  return ms == GLP_FEAS || ms == GLP_OPT;
}

// the values a getter reads: 0 incumbent, 1 relaxation, 2 candidate; null (p failed) if none
const vector<double>* source(CallbackProxy* p, int which, vector<double>& buf)
{
  CbState* s = inCtx(p, which == 0 ? ALL : which == 1 ? 1 | 4 : 2);
  if (!s) return nullptr;
  if (which != 0) return &s->x;
  if (!hasIncumbent(*s))
  {
    p->fail(ERR_NOSOL, "there is no incumbent yet");
    return nullptr;
  }
  buf.resize(s->lp->n);
  for (int j = 0; j < s->lp->n; j++) buf[j] = glp_mip_col_val(s->P, j + 1);
  return &buf;
}

double getOne(jlong self, jlong var, int which)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  vector<double> buf;
  const vector<double>* v = source(p, which, buf);
  if (!v) return 0;
  int j = colOf(*p->state, p, R<Var>(var));
  return j < 0 ? 0 : (*v)[j];
}

int getMany(jlong self, jlong vars, jlong out, int which)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  vector<double> buf;
  const vector<double>* v = source(p, which, buf);
  VarArray* a = R<VarArray>(vars);
  if (!v || !a) return 0;
  double* sol = (double*) out;
  for (size_t k = 0; k < a->items.size(); k++)
  {
    int j = colOf(*p->state, p, a->items[k].get());
    if (j < 0) return 0;
    if (sol) sol[k] = (*v)[j];
  }
  return (int) a->items.size();
}

// every model variable's value; called first with no buffer for the count, then with len values
int getAll(jlong self, jlong out, jint len, int which)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  vector<double> buf;
  const vector<double>* v = source(p, which, buf);
  if (!v) return 0;
  int n = p->state->lp->n;
  double* sol = (double*) out;
  if (sol)
  {
    for (int j = 0; j < n && j < len; j++) sol[j] = (*v)[j];
  }
  return n;
}

// LoadSolution: the variables set are fixed, the others completed by a solve of the model with
// the lazy constraints given so far; a feasible result is offered to GLPK
double loadSolution(CbState& s)
{
  Lp sub = *s.lp;
  sub.rows.insert(sub.rows.end(), s.pool.begin(), s.pool.end());
  sub.mip = false;
  for (int j = 0; j < sub.n; j++)
  {
    double v = s.setSol[j];
    if (std::isnan(v)) continue;
    LpCol& c = sub.cols[j];
    if (c.isInt) v = std::round(v);
    if (v < c.lb - s.opts.feasTol || v > c.ub + s.opts.feasTol) sub.conflict = true;
    c.lb = c.ub = v;
  }
  s.setSol.assign(s.lp->n, NAN);
  for (auto& c : sub.cols) sub.mip = sub.mip || (c.isInt && c.lb != c.ub);
  double none = s.lp->dir * INF;
  if (sub.conflict) return none;
  glp_prob* Q = loadLp(sub);
  glp_smcp sp;
  glp_init_smcp(&sp);
  sp.msg_lev = GLP_MSG_OFF;
  sp.tol_bnd = s.opts.feasTol;
  bool found = false;
  vector<double> x(sub.cols.size() + 1);
  if (sub.mip)
  {
    glp_iocp ip;
    glp_init_iocp(&ip);
    ip.msg_lev = GLP_MSG_OFF;
    ip.presolve = GLP_ON;
    ip.tm_lim = 10000;
    int ms = glp_intopt(Q, &ip) == 0 ? glp_mip_status(Q) : GLP_UNDEF;
    found = ms == GLP_OPT || ms == GLP_FEAS;
    for (size_t j = 1; found && j < x.size(); j++) x[j] = glp_mip_col_val(Q, j);
  }
  else
  {
    found = glp_simplex(Q, &sp) == 0 && glp_get_status(Q) == GLP_OPT;
    for (size_t j = 1; found && j < x.size(); j++) x[j] = glp_get_col_prim(Q, j);
  }
  glp_delete_prob(Q);
  if (!found) return none;
  double obj = s.lp->c0;
  for (size_t j = 0; j < sub.cols.size(); j++)
  {
    if (sub.cols[j].isInt) x[j + 1] = std::round(x[j + 1]);
    obj += sub.cols[j].obj * x[j + 1];
  }
  glp_ios_heur_sol(s.T, x.data());
  return obj;
}
// info names: type 0 integer, 1 double, 2 array of doubles (read through the Get* natives);
// each with the contexts it belongs to
struct InfoName
{
  const char* name;
  int type, ctx;
};
const InfoName infos[] = {
  {"BestObj", 1, ALL},      {"BestBnd", 1, ALL},      {"HasIncumbent", 0, ALL},
  {"MipCandObj", 1, 2},     {"RelaxSolObj", 1, 1 | 4}, {"NodeStatus", 0, 1 | 4},
  {"Incumbent", 2, ALL},    {"MipCandidate", 2, 2},   {"RelaxSolution", 2, 1 | 4},
};

const InfoName* findInfo(CallbackProxy* p, const string& name)
{
  for (auto& i : infos)
  {
    if (name == i.name) return &i;
  }
  p->fail(ERR_NAME, "unknown callback information '" + name + "'");
  return nullptr;
}

double infoValue(CallbackProxy* p, const string& name, bool wantInt)
{
  if (!p) return 0;
  const InfoName* i = findInfo(p, name);
  if (!i) return 0;
  if (i->type == 2 || (wantInt && i->type != 0))
  {
    p->fail(ERR_INVALID, "callback information '" + name + "' is not of this type");
    return 0;
  }
  CbState* s = inCtx(p, i->ctx);
  if (!s) return 0;
  bool inc = hasIncumbent(*s);
  if (name == "BestObj") return inc ? glp_mip_obj_val(s->P) : s->lp->dir * INF;
  if (name == "BestBnd") return s->hasBound ? s->bound : -s->lp->dir * INF;
  if (name == "HasIncumbent") return inc;
  if (name == "NodeStatus") return ST_OPTIMAL;
  return s->xobj;  // MipCandObj, RelaxSolObj
}

}  // namespace

extern "C"
{
JNIEXPORT void JNI(ICallbackProxy_1Interrupt)(JNIEnv*, jclass, jlong self, jobject)
{
  CbState* s = inCtx(use<CallbackProxy>(self), ALL);
  if (!s) return;
  s->interrupted = true;
  glp_ios_terminate(s->T);
}

// the four natives that add user cuts (lazy false) or lazy constraints (lazy true)
#define CB_ADD_ROWS(One, lazy) \
  JNIEXPORT void JNI(ICallbackProxy_1##One##_1_1SWIG_10)( \
    JNIEnv*, jclass, jlong self, jobject, jlong lhs, jobject, jchar sense, jdouble rhs) \
  { \
    addExprRow(self, lhs, (char) sense, 0, rhs, lazy); \
  } \
  JNIEXPORT void JNI(ICallbackProxy_1##One##_1_1SWIG_11)( \
    JNIEnv*, jclass, jlong self, jobject, jlong lhs, jobject, jchar sense, jlong rhs, jobject) \
  { \
    addExprRow(self, lhs, (char) sense, rhs, 0, lazy); \
  } \
  JNIEXPORT void JNI(ICallbackProxy_1##One##_1_1SWIG_12)( \
    JNIEnv*, jclass, jlong self, jobject, jlong b, jobject) \
  { \
    addBuilderRows(self, {R<ConstrBuilder>(b)}, lazy); \
  } \
  JNIEXPORT void JNI(ICallbackProxy_1##One##s)( \
    JNIEnv*, jclass, jlong self, jobject, jlong arr, jobject) \
  { \
    addBuilderRows(self, builders(arr), lazy); \
  }

CB_ADD_ROWS(AddUserCut, false)
CB_ADD_ROWS(AddLazyConstr, true)

JNIEXPORT jint JNI(ICallbackProxy_1GetIntInfo)(JNIEnv* env, jclass, jlong self, jobject,
                                               jstring name)
{
  return (jint) infoValue(use<CallbackProxy>(self), jstr(env, name), true);
}

JNIEXPORT jdouble JNI(ICallbackProxy_1GetDblInfo)(JNIEnv* env, jclass, jlong self, jobject,
                                                  jstring name)
{
  return infoValue(use<CallbackProxy>(self), jstr(env, name), false);
}

JNIEXPORT jint JNI(ICallbackProxy_1GetInfoType)(JNIEnv* env, jclass, jlong self, jobject,
                                                jstring name)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  if (!p) return -1;
  const InfoName* i = findInfo(p, jstr(env, name));
  return i ? i->type : -1;
}

// the three natives that read values (which: 0 incumbent, 1 relaxation, 2 candidate): one
// variable's, those of an array of variables, every model variable's
#define CB_GET_VALUES(Name, which) \
  JNIEXPORT jdouble JNI(ICallbackProxy_1##Name##_1_1SWIG_10)( \
    JNIEnv*, jclass, jlong self, jobject, jlong var, jobject) \
  { \
    return getOne(self, var, which); \
  } \
  JNIEXPORT jint JNI(ICallbackProxy_1##Name##_1_1SWIG_11)( \
    JNIEnv*, jclass, jlong self, jobject, jlong vars, jobject, jlong sol) \
  { \
    return getMany(self, vars, sol, which); \
  } \
  JNIEXPORT jint JNI(ICallbackProxy_1##Name##_1_1SWIG_12)( \
    JNIEnv*, jclass, jlong self, jobject, jlong sol, jint len) \
  { \
    return getAll(self, sol, len, which); \
  }

CB_GET_VALUES(GetIncumbent, 0)
CB_GET_VALUES(GetRelaxSol, 1)
CB_GET_VALUES(GetSolution, 2)

JNIEXPORT void JNI(ICallbackProxy_1SetSolution_1_1SWIG_10)(JNIEnv*, jclass, jlong self, jobject,
                                                           jlong var, jobject, jdouble val)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  CbState* s = inCtx(p, ALL);
  if (!s) return;
  int j = colOf(*s, p, R<Var>(var));
  if (j >= 0) s->setSol[j] = val;
}

// values for the first len variables of vars (CallbackBase passes their count)
JNIEXPORT void JNI(ICallbackProxy_1SetSolution_1_1SWIG_11)(JNIEnv*, jclass, jlong self, jobject,
                                                           jlong vars, jobject, jlong sol, jint len)
{
  CallbackProxy* p = use<CallbackProxy>(self);
  CbState* s = inCtx(p, ALL);
  VarArray* a = R<VarArray>(vars);
  const double* v = (const double*) sol;
  if (!s) return;
  if (!a || !v)
  {
    p->fail(ERR_INVALID, "no variables or values");
    return;
  }
  vector<int> cols;
  for (size_t k = 0; k < a->items.size() && (int) k < len; k++)
  {
    int j = colOf(*s, p, a->items[k].get());
    if (j < 0) return;
    cols.push_back(j);
  }
  for (size_t k = 0; k < cols.size(); k++) s->setSol[cols[k]] = v[k];
}

JNIEXPORT jdouble JNI(ICallbackProxy_1LoadSolution)(JNIEnv*, jclass, jlong self, jobject)
{
  CbState* s = inCtx(use<CallbackProxy>(self), ALL);
  return s ? loadSolution(*s) : 0;
}

JNIEXPORT jint JNI(ICallbackProxy_1Where)(JNIEnv*, jclass, jlong self, jobject)
{
  CallbackProxy* p = R<CallbackProxy>(self);
  return p ? p->where : 0;
}

OBJ_ERRORS(ICallbackProxy, CallbackProxy)
}
